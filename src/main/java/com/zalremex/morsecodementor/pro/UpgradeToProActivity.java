/*
 * Supplies the app-specific parts of the shared upgrade screen: the description text, the licence
 * package name, and what the upgrade button does.
 */
package com.zalremex.morsecodementor.pro;

import android.os.Bundle;
import android.view.View;

import com.zalremex.morsecodementor.R;
import com.zalremex.smokyinklibrary.android.AndroidUtils;
import com.zalremex.smokyinklibrary.pro.licence.BaseUpgradeToProActivity;

public class UpgradeToProActivity extends BaseUpgradeToProActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String upgradeDescription() {
        // Joins the upgrade description and the feature list, separated by a paragraph tag.
        String result = getString(R.string.upgradeToProDescription) + "<p>" + getString(R.string.proFeatures);

        return result;
    }

    @Override
    public void upgradeFeature(View view) {
        // Opens the store listing for the same package that targetAppPackageName returns, then
        // closes this screen through the base class's finishAndNotifyCaller.
        AndroidUtils.openGooglePlayStore(this, "com.zalremex.morsecodementor.pro.licence");
        finishAndNotifyCaller();
    }

    @Override
    protected String targetAppPackageName() {
        return "com.zalremex.morsecodementor.pro.licence";
    }
}
