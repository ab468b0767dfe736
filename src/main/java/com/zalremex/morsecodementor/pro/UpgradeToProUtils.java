/*
 * Entry points into the pro upgrade flow. A non-blank message first opens the upgrade screen so
 * the user can confirm, and the message and the requester's tag are passed along. Otherwise the
 * user goes straight to the store listing for the licence package.
 */
package com.zalremex.morsecodementor.pro;

import android.app.Activity;

import com.zalremex.smokyinklibrary.android.AndroidUtils;
import com.zalremex.smokyinklibrary.pro.licence.ProLicenceUtils;

import org.apache.commons.lang3.StringUtils;

public class UpgradeToProUtils {

    public static void startProUpgradeProcess(Activity fromActivity, String displayMessage, String classNameOfActivityRequestingProFeature) {
        // isNotBlank is false for null, empty and whitespace-only text, so all three skip the
        // confirmation screen.
        if (StringUtils.isNotBlank(displayMessage)) {
            confirmUpgradeProcessWithUser(fromActivity, displayMessage, classNameOfActivityRequestingProFeature);
        } else {
            startProUpgradeProcess(fromActivity);
        }
    }

    private static void confirmUpgradeProcessWithUser(Activity fromActivity, String displayMessage, String classNameOfActivityRequestingProFeature) {
        ProLicenceUtils.openUpgradeToProWindow(fromActivity, UpgradeToProActivity.class, displayMessage, classNameOfActivityRequestingProFeature);
    }

    public static void startProUpgradeProcess(Activity fromActivity) {
        AndroidUtils.openGooglePlayStore(fromActivity, "com.zalremex.morsecodementor.pro.licence");
    }
}
