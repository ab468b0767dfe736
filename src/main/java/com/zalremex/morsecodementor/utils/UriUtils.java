/*
 * URI helpers that use Uri.EMPTY as the marker for an absent or unusable URI.
 */
package com.zalremex.morsecodementor.utils;

import android.net.Uri;

import com.zalremex.morsecodementor.AndroidUtils;

import java.util.concurrent.Callable;

import org.apache.commons.lang3.StringUtils;

public class UriUtils {

    public static Uri parseSafely(final String uriString) {
        // Blank input returns Uri.EMPTY without parsing. Otherwise runSafely is given Uri.EMPTY as
        // its fallback value.
        if (StringUtils.isBlank(uriString)) {
            return Uri.EMPTY;
        }
        return AndroidUtils.runSafely(new Callable<Uri>() {
            @Override
            public Uri call() throws Exception {
                return Uri.parse(uriString);
            }
        }, Uri.EMPTY);
    }

    /**
     * Null and Uri.EMPTY both count as blank, which matches what parseSafely returns for bad
     * input.
     */
    public static boolean isBlank(final Uri uri) {
        if (uri == null) {
            return true;
        }
        return uri.equals(Uri.EMPTY);
    }
}
