/*
 * Dialog button listener whose only action is to dismiss the dialog it was clicked in, whichever
 * button was pressed.
 */
package com.mivito.software.update.activities;

import android.content.DialogInterface;

public final class BaseActivityDialog implements DialogInterface.OnClickListener {

    /**
     * The private constructor makes this the only instance; pass it to any dialog button that
     * should just close.
     */
    public static final BaseActivityDialog INSTANCE = new BaseActivityDialog();

    private BaseActivityDialog() { }
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
