package com.mivito.software.update.common;

import android.app.Activity;
import android.util.TypedValue;

import com.mivito.software.update.R;

/**
 * Window helpers for one activity.
 */
public class Helper {
    public Activity activity;

    public Helper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Colours the status bar with the theme's colorPrimaryDark.
     */
    public void setStatusBarColor() {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorPrimaryDark, value, true);
        activity.getWindow().setStatusBarColor(value.data);
    }
}
