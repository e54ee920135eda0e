/*
 * Writes and reads single values in one private preferences file. The runtime class of the value,
 * or of the default, picks the typed put or get. A value written as one type must be read back
 * with a default of that same type.
 */
package com.nx.commonlibrary.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in one preferences file; the type of the default tells the type of the value.
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "share_data";

    public static void setParam(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, such as a Double, is stored as its toString() text. It can then be
            // read back only as a String.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply() returns before the file is written to disk. Reads in the same process see the
        // new value at once.
        editor.apply();
    }

    public static Object getParam(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // Every other default, null included, reads a String. Android's getString throws
        // ClassCastException when the key holds a value of another type.
        return sp.getString(key, (String) defaultValue);
    }
}
