/*
 * Handles the Later button of MainActivity's rate dialog: it closes the home screen and the dialog
 * together.
 */
package com.mivito.software.update.activities;

import android.app.Dialog;
import android.view.View;

class LaterClickListener implements View.OnClickListener {

    final MainActivity activity;
    final Dialog dialog;

    LaterClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.activity.finish();
        // Dismissing here keeps the dialog's window from outliving the activity that was just
        // finished.
        this.dialog.dismiss();
    }

}
