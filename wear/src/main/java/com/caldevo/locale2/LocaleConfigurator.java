/*
 * Keeps a Context and a PreferencesStorage, and offers a static helper that builds an Android
 * Configuration for a language code. The helper reads the current locale from a freshly created
 * Configuration: on Android N and later it takes the first entry of the locale list, and before
 * that the single locale field. Because the helper is static, callers need no instance to use it.
 */
package com.caldevo.locale2;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.caldevo.prefs.PreferencesStorage;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class LocaleConfigurator {
    public static final DefaultMarker MARKER = new DefaultMarker((byte) 0);
    public final Context context;
    private final PreferencesStorage storage;

    public LocaleConfigurator(Context context, PreferencesStorage storage) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(storage, "storage");
        this.context = context;
        this.storage = storage;
    }

    /**
     * Only the language is used, so a code like "de" gives a locale with no country; a null code
     * is rejected first.
     */
    public static Configuration createConfiguration(String languageCode) {
        Intrinsics.checkParameterIsNotNull(languageCode, "languageCode");
        Locale locale = new Locale(languageCode);
        // This is a newly created Configuration, not the context's current one, so the check below
        // inspects this new object.
        Configuration configuration = new Configuration();
        Locale currentLocale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            currentLocale = configuration.getLocales().get(0);
        }
        else {
            currentLocale = configuration.locale;
        }
        // Only switch when no locale is set or its language differs.
        if (currentLocale == null || !Intrinsics.areEqual(currentLocale.getLanguage(), locale.getLanguage()))
        {
            configuration.setLocale(locale);
        }
        return configuration;
    }

    public static final class DefaultMarker {
        private DefaultMarker() {

        }

        public DefaultMarker(byte b) {
            this();
        }
    }
}
