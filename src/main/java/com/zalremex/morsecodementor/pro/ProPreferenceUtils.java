/*
 * Routes a preference's upgrade prompt. Without an activity context, it can only show the message
 * as a long toast. With one, it starts the upgrade flow and tags the request as "Preference:" plus
 * the preference key.
 */
package com.zalremex.morsecodementor.pro;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class ProPreferenceUtils {
    public static void displayUpgradeToPro(String displayMessage, String preferenceKey, Context context) {

        if (!(context instanceof Activity)) {
            Toast.makeText(context, displayMessage, Toast.LENGTH_LONG).show();
            return;
        }

        UpgradeToProUtils.startProUpgradeProcess((Activity) context, displayMessage, "Preference:" + preferenceKey);
    }
}
