/*
 * Reads the primary locale of a configuration. From API 24 it takes the first entry of the locale
 * list, and before that it reads the single legacy field.
 */
package com.caldevo.locale.android;

import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

public final class ConfigurationKt {

    @SuppressWarnings("deprecation")
    public static final Locale getLocale(Configuration configuration) {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = configuration.getLocales().get(0);
        } else {
            locale = configuration.locale;
        }
        return locale;
    }
}
