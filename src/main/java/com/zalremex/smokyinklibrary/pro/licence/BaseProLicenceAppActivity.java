/*
 * Shows an intro screen for a pro-licence app that either opens a target app or sends the user to
 * that app's store page. onCreate finds the two buttons and wires their listeners. Each onResume
 * checks whether the target app is installed with a matching signature and whether its version
 * code is above the required minimum. It then shows exactly one of the two buttons and fills a
 * scrollable HTML intro from a raw template. Subclasses supply the names, package and minimum
 * version through the abstract methods, and the menu's About item shows this app's own version in
 * a toast.
 */
package com.zalremex.smokyinklibrary.pro.licence;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalremex.smokyinklibrary.R;
import com.zalremex.smokyinklibrary.android.AndroidUtils;
import com.zalremex.smokyinklibrary.app.AppUtils;
import com.zalremex.smokyinklibrary.app.ResourceUtils;

public abstract class BaseProLicenceAppActivity extends AppCompatActivity {

    /**
     * With the strict greater-than check in targetAppIsRecentEnough, a subclass returning this
     * value accepts any target version code above 0.
     */
    public static final int NO_MIN_VERSION = 0;
    private Button openApp;
    private Button downloadApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_licence_app);
        openApp = (Button) findViewById(R.id.proLicenceAppIntroOpenApp);
        openApp.setText(getString(R.string.proLicenceAppIntroOpenApp, targetAppName()));
        openApp.setOnClickListener(new OpenAppClickListener());
        downloadApp = (Button) findViewById(R.id.proLicenceAppIntroDownloadApp);
        downloadApp.setOnClickListener(new DownloadAppClickListener());
    }

    @Override
    protected void onResume() {
        super.onResume();
        String currentAppInfo;

        // Running this in onResume rather than onCreate means that after installing or updating
        // the target app from the store and coming back, the screen re-evaluates which button to
        // show.
        if (targetAppIsInstalled()) {
            if (targetAppIsRecentEnough()) {
                enableOpen();
                currentAppInfo = getResources().getString(R.string.proLicenceAppIntroAlreadyInstalled, targetAppName(), targetAppShortName());
            } else {
                enableDownload();
                currentAppInfo = getResources().getString(R.string.proLicenceAppIntroVersionNotRecentEnough, targetAppName(), targetAppMinVersionNameRequired());
            }
        } else {
            enableDownload();
            currentAppInfo = getResources().getString(R.string.proLicenceAppIntroNotInstalled, targetAppName());
        }

        TextView proAppIntroText = (TextView) findViewById(R.id.proLicenceAppIntroText);
        // The raw template is formatted with four positional arguments in this order: licence app
        // name, target app name, target short name, then the status sentence chosen above. The
        // result is rendered as HTML.
        String intro = String.format(ResourceUtils.readTextFromResource(R.raw.pro_licence_app_intro, this), proLicenceAppName(), targetAppName(), targetAppShortName(), currentAppInfo);
        proAppIntroText.setText(Html.fromHtml(intro));
        // Lets the intro text scroll inside its own TextView when it is longer than the view.
        proAppIntroText.setMovementMethod(new ScrollingMovementMethod());
    }

    private void enableDownload() {
        downloadApp.setVisibility(View.VISIBLE);
        openApp.setVisibility(View.GONE);
    }

    private void enableOpen() {
        downloadApp.setVisibility(View.GONE);
        openApp.setVisibility(View.VISIBLE);
    }

    /**
     * Even though the target app may be the required version exactly it will not allow launching (preferring a download
     * instead).
     */
    private boolean targetAppIsRecentEnough() {
        // For a required code of 10, an installed code of 10 shows the download button and 11
        // shows the open button.
        return getTargetAppVersionCode() > targetAppMinVersionCodeRequired();
    }

    private boolean targetAppIsInstalled() {
        // checkSignatures gives SIGNATURE_MATCH only when both packages are installed and signed
        // with the same certificate. A target app that is missing, or signed differently, is
        // treated as not installed.
        return getPackageManager().checkSignatures(getPackageName(), targetAppPackageName()) == PackageManager.SIGNATURE_MATCH;
    }

    private int getTargetAppVersionCode() {
        return AppUtils.getVersionCode(this, targetAppPackageName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pro_licence_app, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuId = item.getItemId();
        if (menuId == R.id.proLicenceAppActionAbout) {
            Toast.makeText(this, getVersionInfo(), Toast.LENGTH_LONG).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private CharSequence getVersionInfo() {
        return targetAppName() + " Pro Licence Version: " + AppUtils.getFullVersionInfo(this, getPackageName());
    }


    protected abstract String proLicenceAppName();
    protected abstract String targetAppName();
    protected abstract String targetAppShortName();
    protected abstract String targetAppPackageName();
    protected abstract int targetAppMinVersionCodeRequired();
    protected abstract String targetAppMinVersionNameRequired();

    private final class OpenAppClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // getLaunchIntentForPackage returns null when the package has no launchable activity,
            // so a toast asks the user to start the app themselves instead.
            Intent intent = getPackageManager().getLaunchIntentForPackage(targetAppPackageName());
            if (intent == null) {
                Toast.makeText(BaseProLicenceAppActivity.this, "Couldn't launch Morse Mentor. Please launch manually from the Apps list.", Toast.LENGTH_LONG).show();
            } else {
                startActivity(intent);
            }
        }
    }

    private final class DownloadAppClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Sends the user to the store page of the target package, not of this licence app.
            AndroidUtils.openGooglePlayStore(BaseProLicenceAppActivity.this, targetAppPackageName());
        }
    }

}
