/*
 * Reads the device-wide locale from system resources, not from the app's own configuration.
 */
package com.caldevo.locale.android;

import android.content.res.Resources;

import java.util.Locale;

public final class ResourcesKt {

    public static final Locale getSystemLocale(Object receiver) {
        return ConfigurationKt.getLocale(Resources.getSystem().getConfiguration());
    }
}
