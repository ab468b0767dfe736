/*
 * Shared setup helpers for AlertDialog builders.
 */
package com.zalremex.smokyinklibrary.dialog;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class DialogUtils {

    public static void initClosePositiveButton(AlertDialog.Builder builder){
        // The empty listener is enough because AlertDialog dismisses itself after a button click,
        // so this just adds a Close button.
        builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                //Just close
            }
        });
    }
}
