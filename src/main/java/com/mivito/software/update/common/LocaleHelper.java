package com.mivito.software.update.common;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Gives contexts whose resources use a chosen language, so strings load from that language's
 * values folder and fall back to English.
 */
public class LocaleHelper {

    /**
     * Called from attachBaseContext: the returned context replaces the one the activity was given.
     */
    public static Context onAttach(Context context, String language) {
        return setLocale(context, language);
    }

    /**
     * Makes the language the process default and returns a context configured with it.
     */
    public static Context setLocale(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
