package com.mivito.software.update.activities;

import android.app.Dialog;
import android.view.View;

class RateClickListener implements View.OnClickListener {

    final MainActivity activity;
    final Dialog dialog;

    RateClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Stores "rate" = 100, so Back no longer shows the dialog, then opens this app's store page.
     */
    public void onClick(View v) {
        PrefsHelper.setPrefInt(this.activity, "rate", 100);
        this.activity.RateApp(this.activity);
        this.dialog.dismiss();
    }

}
