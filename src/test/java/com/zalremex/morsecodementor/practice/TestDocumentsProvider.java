/*
 * Maps each content URI's last path segment to a file in the static folder. query describes that
 * file as a document and openFile opens it for reading, while every write operation throws.
 */
package com.zalremex.morsecodementor.practice;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Serves files of the test's temporary folder as documents, as a document picker's provider does
 * on a device: content://test.documents/NAME.
 */
public class TestDocumentsProvider extends ContentProvider {

    public static final String AUTHORITY = "test.documents";
    /**
     * Tests must set this before any URI is resolved, because file() builds every path from it.
     */
    public static File folder;

    public static Uri uriOf(String name) {
        return Uri.parse("content://" + AUTHORITY + "/" + name);
    }

    private static File file(Uri uri) {
        return new File(folder, uri.getLastPathSegment());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = file(uri);
        MatrixCursor cursor = new MatrixCursor(projection);
        // A missing file gives a cursor with the requested columns but no rows.
        if (!file.exists()) {
            return cursor;
        }
        // Fills only the requested columns, in the requested order. The ID and the display name
        // are both the file name, the size is its length in bytes, and any other column is null.
        Object[] row = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            switch (projection[i]) {
                case DocumentsContract.Document.COLUMN_DOCUMENT_ID: row[i] = file.getName(); break;
                case OpenableColumns.DISPLAY_NAME: row[i] = file.getName(); break;
                case OpenableColumns.SIZE: row[i] = file.length(); break;
                case DocumentsContract.Document.COLUMN_MIME_TYPE: row[i] = "text/plain"; break;
                default: row[i] = null;
            }
        }
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The mode is ignored, and the file always opens read-only.
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "text/plain";
    }

    /**
     * Inserts, deletes and updates are refused, so the provider only serves existing files.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
