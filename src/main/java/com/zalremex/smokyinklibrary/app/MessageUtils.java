/*
 * Shows toasts and alert dialogs, and runs a command only after the user presses a dialog's
 * positive button. The three run methods all call runOnConfirmation, differing only in labels and
 * whether a negative button is added.
 */
package com.zalremex.smokyinklibrary.app;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

public class MessageUtils {

    private static final String OK = "Ok";
    private static final String YES = "Yes";
    private static final String NO = "No";

    public static void displayValidationError(String title, String message, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // The built-in framework OK label is used here, unlike the literal labels the confirmation
        // dialogs use.
        builder.setPositiveButton(android.R.string.ok, null);
        builder.show();
    }
    
    public static void displayBriefMessage(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void displayLongMessage(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * show does not block: the command runs later, when the positive button is clicked, and must
     * not be null by then. allowCancel only decides whether a negative button is added; the
     * dialog's cancelable flag is not set here.
     */
    public static void runOnConfirmation(String title, CharSequence message, String positiveBtnLabel, String negativeBtnLabel, boolean allowCancel, final Runnable command, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveBtnLabel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                command.run();
                // The command runs before the dialog is dismissed.
                dialog.dismiss();
            }
        });
        if (allowCancel) {
            // The empty listener means choosing the negative button runs nothing.
            builder.setNegativeButton(negativeBtnLabel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }
        builder.show();
    }

    public static void runOnYesNoConfirmation(String title, CharSequence message, final Runnable command, Context context) {
        runOnConfirmation(title, message, YES, NO, true, command, context);
    }

    public static void runOnOkConfirmation(String title, CharSequence message, final Runnable command, Context context) {
        // allowCancel is false, so the NO label is never shown.
        runOnConfirmation(title, message, OK, NO, false, command, context);
    }
    
    public static void runAfterMessage(String title, CharSequence message, final Runnable command, Context context) {
        // Behaves exactly like runOnOkConfirmation.
        runOnConfirmation(title, message, OK, NO, false, command, context);
    }
}
