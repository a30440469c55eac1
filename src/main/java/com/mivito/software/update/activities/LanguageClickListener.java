package com.mivito.software.update.activities;

import android.content.DialogInterface;

/**
 * Stateless shared listener that passes each click and its button index to
 * SettingActivity.onLanguageDialogClick.
 */
public final class LanguageClickListener implements DialogInterface.OnClickListener {

    public static final LanguageClickListener INSTANCE = new LanguageClickListener();

    private LanguageClickListener() {
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        SettingActivity.onLanguageDialogClick(dialog, which);
    }
}
