/*
 * Shows an upgrade prompt whose HTML text is an optional feature note from the launching intent
 * followed by upgradeDescription, which subclasses may override. upgradeFeature opens the store
 * page for the subclass's package and then finishes. upgradeLater and the back button also end the
 * screen. Each of these three exits sets RESULT_OK, so a caller that started it for a result gets
 * the same code whichever way the user leaves.
 */
package com.zalremex.smokyinklibrary.pro.licence;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalremex.smokyinklibrary.R;
import com.zalremex.smokyinklibrary.android.AndroidUtils;
import com.zalremex.smokyinklibrary.android.IntentUtils;
import com.zalremex.smokyinklibrary.app.AppUtils;

import org.apache.commons.lang3.StringUtils;

public abstract class BaseUpgradeToProActivity extends AppCompatActivity {

    /**
     * These keys are also used by ProLicenceUtils when it puts the extras, so both sides must
     * refer to these constants.
     */
    public static final String FEATURE_INFO_EXTRA = AppUtils.qualify("additionalInfo");
    public static final String SOURCE_EXTRA = AppUtils.qualify("source");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_licence_upgrade);

        TextView view = (TextView) findViewById(R.id.upgradeDescription);
        view.setText(Html.fromHtml(fullUpgradeDescription()));
    }

    private String fullUpgradeDescription() {
        StringBuilder builder = new StringBuilder();
        String featureInfo = IntentUtils.extraString(FEATURE_INFO_EXTRA, getIntent());
        // A missing or blank note is skipped. Otherwise a paragraph tag separates it from the
        // description, so "Charts need Pro" becomes "Charts need Pro<p>Upgrade to Pro to remove
        // ads and support future development."
        if (StringUtils.isNotBlank(featureInfo)) {
            builder.append(featureInfo);
            builder.append("<p>");
        }
        return builder.append(upgradeDescription()).toString();
    }

    protected String upgradeDescription() {
        return "Upgrade to Pro to remove ads and support future development.";
    }

    public void upgradeFeature(View view) {
        AndroidUtils.openGooglePlayStore(this, targetAppPackageName());
        finishAndNotifyCaller();
    }

    protected abstract String targetAppPackageName();

    protected String source() {
        // Falls back to "NA" when the launching intent carries no source extra.
        return IntentUtils.extraString(SOURCE_EXTRA, "NA", getIntent());
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, because a
        // result set after finishing is not delivered to the caller.
        notifyCaller();
        super.onBackPressed();
    }

    protected void finishAndNotifyCaller() {
        notifyCaller();
        finish();
    }

    private void notifyCaller() {
        setResult(Activity.RESULT_OK);
    }

    public void upgradeLater(View view) {
        finishAndNotifyCaller();
    }

}
