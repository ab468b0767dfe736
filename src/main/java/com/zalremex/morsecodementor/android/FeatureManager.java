package com.zalremex.morsecodementor.android;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Responsible for determining which features are available / enabled. The main change is
 * between the plain version and paid pro version
 */
public class FeatureManager {

    private static final String PRO_LICENCE_NAME = "com.zalremex.morsecodementor.pro.licence";

    private final Context context;

    public FeatureManager(Context context) {
        this.context = context;
    }

    public boolean adsAreEnabled() {
        // Ads are shown whenever the pro licence is not detected.
        return !isProAvailable();
    }

    public boolean isProAvailable() {
        PackageManager packageManager = context.getPackageManager();

        // Pro counts as available only when the licence package is installed and signed with this
        // app's certificate; any other result, including an absent package, gives false.
        return packageManager.checkSignatures(context.getPackageName(), PRO_LICENCE_NAME) == PackageManager.SIGNATURE_MATCH;
    }
}
