/*
 * Every call reopens the private preference file SPUtil from the given Context, so any Context of
 * the app sees the same values; getValue returns defValue for a key never set.
 */
package com.ralbevex.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings kept in the app's SharedPreferences.
 */
public class SPUtil {
    private static final String FILE = "SPUtil";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getValue(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void setValue(Context context, String key, String value) {
        // apply() queues the disk write, but getValue can read the new value at once.
        prefs(context).edit().putString(key, value).apply();
    }
}
