/*
 * Base activity that adds an optional ad banner to the layout and keeps it in step with the
 * activity lifecycle. setContentView finds the banner by the id the subclass supplies, then either
 * shows and loads it or hides it, depending on the feature manager's ad setting. On resume, the
 * setting is checked again before the banner resumes. Pause and destroy are passed on to the
 * banner whenever one was found.
 */
package com.zalremex.morsecodementor.android;

import android.view.View;

import com.google.android.gms.ads.AdView;
import com.zalremex.morsecodementor.MorseApplication;
import com.zalremex.morsecodementor.Utils;

abstract public class BaseAdActivity extends BaseMorseActivity {

    protected AdView adView;

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);

        // This must run after super.setContentView, because the view exists only once the layout
        // is inflated. It is null when the layout has no view with that id.
        adView = findViewById(adViewResourceId());

        if (adsAreEnabled()) {
            initAdView();
        } else if (adView != null) {
            disableAds();
        }
    }

    protected abstract int adViewResourceId();

    protected boolean adsAreEnabled() {
        // A missing banner counts as disabled, so when this returns true the code below can use
        // adView without a null check.
        return adView != null && MorseApplication.morseApplication(this).getFeatureManager().adsAreEnabled();
    }

    private void initAdView() {
        enableAds();
        Utils.loadAds(adView);
    }

    // Shows or hides the ad view when the ad setting changed while the activity was paused
    private void updateAdsEnablement() {
        if (adsAreEnabled()) {
            // Only a hidden banner is shown and loaded again, so a banner that is already visible
            // is not reloaded on every resume.
            if (adView != null && adView.getVisibility() == View.GONE) {
                initAdView();
            }
        } else {
            if (adView != null && adView.getVisibility() == View.VISIBLE) {
                disableAds();
            }
        }
    }

    private void disableAds() {
        adView.setVisibility(View.GONE);
        adView.setEnabled(false);
    }

    private void enableAds() {
        adView.setEnabled(true);
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        updateAdsEnablement();

        if (adView != null) {
            adView.resume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
