package com.zalremex.smokyinklibrary.app;

import android.database.Cursor;

public class CursorUtils {

    /**
     * The column's value in the cursor's current row, or defaultValue when the cursor has no such
     * column or the value is null.
     */
    public static String getString(String column, String defaultValue, Cursor cursor) {
        int columnIndex = cursor.getColumnIndex(column);
        if (columnIndex < 0 || cursor.isNull(columnIndex)) {
            return defaultValue;
        }
        return cursor.getString(columnIndex);
    }
}
