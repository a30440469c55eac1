/*
 * Holds app-wide static values and helpers that store ints and booleans in the shared preferences
 * file named after the package. The static fields are mutable and shared by the whole process.
 */
package com.mivito.software.update.activities;

import android.content.Context;
import android.content.SharedPreferences;

public class Glob {
    public static String app_name = "Software Update";
    public static String app_link = "https://play.google.com/store/apps/details?id=com.mivito.software.update";
    public static int dialog1 = 0;
    public static boolean dialog = true;

    /**
     * apply() queues the write and returns at once; a read right after it in the same process
     * already sees the new value.
     */
    public static void setPref(Context c, String key, int value) {
        SharedPreferences.Editor e = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE).edit();
        e.putInt(key, value);
        e.apply();
    }

    public static int getPref(Context c, String key) {
        // Returns 1, not 0, when the key has never been written.
        return c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE).getInt(key, 1);
    }

    public static void setBoolPref(Context c, String key, boolean value) {
        SharedPreferences.Editor e = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE).edit();
        e.putBoolean(key, value);
        e.apply();
    }

    public static boolean getBoolPref(Context c, String key) {
        // Returns false when the key has never been written.
        return c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE).getBoolean(key, false);
    }
}
