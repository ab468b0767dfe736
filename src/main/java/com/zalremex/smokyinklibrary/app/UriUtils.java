/*
 * Converts between file paths, file URLs and URIs, and turns content URIs into file URIs by
 * querying the MediaStore DATA column. The public methods return null, false or their input on
 * failure rather than throwing, so callers must check the result.
 */
package com.zalremex.smokyinklibrary.app;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class UriUtils {

    private static final String FILE_PREFIX = "file://";
    private static final String[] DATA_COLUMN = { MediaStore.MediaColumns.DATA };

    public static Uri extractUriFromPath(String filePath) {
        try {
            // A null path throws and is turned into a null result.
            return Uri.fromFile(new File(filePath));
        } catch (Exception e) {
            return null;
        }
    }

    public static String lastPartOfUri(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.isEmpty()) {
            return uri.toString();
        }
        return segments.get(segments.size() - 1);
    }

    public static Uri contentResolvedUri(Uri uri, ContentResolver resolver) {
        try {
            // A URI with no scheme throws here and the catch gives null; non-content URIs are
            // returned unchanged.
            if (uri.getScheme().equals("content")) {
                return contentUriToFileUri(uri, resolver);
            }
            return uri;
        } catch (Exception e) {
            // return null if there's a problem resolving the uri for any reason
            return null;
        }
    }

    private static Uri contentUriToFileUri(Uri uri, ContentResolver resolver) throws Exception {
        Cursor cursor = resolver.query(uri,
                DATA_COLUMN,
                null,
                null,
                null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first row is read, and an empty result gives null.
            if (!cursor.moveToFirst()) {
                return null;
            }

            String fileString = CursorUtils.getString(MediaStore.MediaColumns.DATA, null, cursor);
            if (StringUtils.isBlank(fileString)) {
                return null;
            }

            return Uri.parse(FILE_PREFIX + fileString);
        } finally {
            // The finally block closes the cursor on every path once the query returned one,
            // including the early returns.
            cursor.close();
        }
    }

    public static boolean isValid(String potentialUri) {
        try {
            // Parsing is lenient, so this returns false only when parse throws.
            Uri.parse(potentialUri);
            return true;
        }
        catch(Exception e) {
            return false;
        }
    }

    public static boolean isFileUrl(String url) {
        if (StringUtils.isBlank(url)) {
            return false;
        }
        return url.toLowerCase().startsWith(FILE_PREFIX);
    }

    public static String pathOrUri(String candidateUri) {
        try {
            return isFileUrl(candidateUri) ? Uri.parse(candidateUri).getPath() : candidateUri;
        } catch (Exception e) {
            LogUtils.error("Error converting the URI to a path", e);
            return candidateUri;
        }
    }
}
