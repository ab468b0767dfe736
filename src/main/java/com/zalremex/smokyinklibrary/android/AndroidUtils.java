package com.zalremex.smokyinklibrary.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.zalremex.smokyinklibrary.app.LogUtils;

import java.util.concurrent.Callable;

public class AndroidUtils {

    /**
     * A failure is logged and valueOnError returned instead.
     */
    public static <T> T runSafely(Callable<T> operation, T valueOnError) {
        try {
            return operation.call();
        } catch (Exception e) {
            LogUtils.error("Error running operation " + operation, e);
            return valueOnError;
        }
    }

    /**
     * Shows the dialog through the activity's support fragment manager; a failure, such as a
     * state already saved, is logged rather than thrown.
     */
    public static void showDialogSafely(final DialogFragment dialog, final String tag, final Context context) {
        runSafely(new Callable<Void>() {
            @Override
            public Void call() {
                dialog.show(((FragmentActivity) context).getSupportFragmentManager(), tag);
                return null;
            }
        }, null);
    }

    public static void openGooglePlayStore(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
