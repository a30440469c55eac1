/*
 * A shared, stateless dialog button listener that dismisses the dialog it is attached to, whatever
 * button index it receives.
 */
package com.mivito.software.update.activities;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    public static final DismissClickListener INSTANCE = new DismissClickListener();

    private DismissClickListener() {
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int i) {
        dialog.dismiss();
    }
}
