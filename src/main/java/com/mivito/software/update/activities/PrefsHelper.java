/*
 * Reads and writes int values in a private preferences file called "mypref", which is a separate
 * file from the one Glob uses.
 */
package com.mivito.software.update.activities;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
	private static final String PREF_NAME = "mypref";

	public static int getPrefInt(Context ctx, String prop) {
		SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// Returns 0 when the property has never been written.
		return sp.getInt(prop, 0);
	}
	
	public static void setPrefInt(Context ctx, String prop, int val) {
	    SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	    SharedPreferences.Editor e = sp.edit();
	    e.putInt(prop, val);
	    // commit() writes the change before it returns, so the value is saved by the time this
	    // method ends.
	    e.commit();
	}
}
