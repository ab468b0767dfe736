/*
 * Starts an upgrade screen, either plainly or with a feature note and source stored under the
 * extra keys that BaseUpgradeToProActivity reads. The second form uses startActivityForResult with
 * a fixed request code, so the caller can match the reply in onActivityResult.
 */
package com.zalremex.smokyinklibrary.pro.licence;

import android.app.Activity;
import android.content.Intent;

import com.zalremex.smokyinklibrary.android.AndroidUtils;

public class ProLicenceUtils {

    /**
     * Callers compare the requestCode in onActivityResult against this value to recognise the
     * upgrade screen's reply.
     */
    public static final int UPGRADE_TO_PRO_REQUEST_CODE = 1;

    /**
     * This overload adds no feature note or source of its own.
     */
    public static void openUpgradeToProWindow(Activity caller, Class<? extends Activity> upgradeWindow) {
        AndroidUtils.switchToActivity(caller, upgradeWindow);
    }

    /**
     * Opens an upgrade to pro window; the caller receives its result in onActivityResult
     */
    public static void openUpgradeToProWindow(Activity caller, Class<? extends Activity> upgradeWindow, String featureInfo, String source) {
        Intent upgradeIntent = new Intent(caller, upgradeWindow);
        upgradeIntent.putExtra(BaseUpgradeToProActivity.FEATURE_INFO_EXTRA, featureInfo);
        upgradeIntent.putExtra(BaseUpgradeToProActivity.SOURCE_EXTRA, source);
        caller.startActivityForResult(upgradeIntent, UPGRADE_TO_PRO_REQUEST_CODE);
    }
}
