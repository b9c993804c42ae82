/*
 * Typed reads and writes over one SharedPreferences. Writes use apply, so they reach disk
 * asynchronously while reads see them at once. Doubles are kept as floats. The storage registers
 * itself as a change listener and forwards each changed key to a subject.
 */
package com.caldevo.prefs;

import android.content.SharedPreferences;

import java.util.Set;

import io.reactivex.subjects.PublishSubject;

public final class PreferencesStorage implements SharedPreferences.OnSharedPreferenceChangeListener {

    private final SharedPreferences prefs;
    private final PublishSubject<String> changes;

    public PreferencesStorage(SharedPreferences prefs) {
        this.prefs = prefs;
        // SharedPreferences keeps listeners by weak reference, so callbacks stop once this object
        // is no longer referenced.
        this.prefs.registerOnSharedPreferenceChangeListener(this);
        changes = PublishSubject.create();
    }

    public final int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public final Set<String> getStringSet(String key, Set<String> defValue) {
        return prefs.getStringSet(key, defValue);
    }

    /**
     * Stored as float; getDouble reads it back through the float's shortest decimal form, so 1.9 reads as 1.9.
     */
    public final void putDouble(String key, double value) {
        // Narrowing keeps about seven significant digits, so 1.23456789 is stored as 1.2345679.
        prefs.edit().putFloat(key, (float) value).apply();
    }

    public final void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public final boolean getBoolean(String key) {
        // A missing key reads as false.
        return prefs.getBoolean(key, false);
    }

    public final double getDouble(String key) {
        // A missing key reads as 0.0.
        return Double.parseDouble(Float.toString(prefs.getFloat(key, 0f)));
    }

    public final void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public final void putStringSet(String key, Set<String> value) {
        prefs.edit().putStringSet(key, value).apply();
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Null or empty keys are skipped. With no subscribers the key is dropped, since a
        // PublishSubject does not replay.
        if (changes.hasObservers() && key != null && key.length() != 0) {
            changes.onNext(key);
        }
    }
}
