package com.mivito.software.update.activities;

import android.content.DialogInterface;

/**
 * Stateless shared listener that passes each click and its button index to
 * SettingActivity.onNotifySoundDialogClick.
 */
public final class NotifySoundClickListener implements DialogInterface.OnClickListener {

    public static final NotifySoundClickListener INSTANCE = new NotifySoundClickListener();

    private NotifySoundClickListener() {
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        SettingActivity.onNotifySoundDialogClick(dialog, which);
    }
}
