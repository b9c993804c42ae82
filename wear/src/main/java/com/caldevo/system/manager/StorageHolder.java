/*
 * Wraps a preferences storage object and offers a static conversion from liters to US fluid
 * ounces.
 */
package com.caldevo.system.manager;

import com.caldevo.prefs.PreferencesStorage;

public final class StorageHolder {
    public static final ConstructorMarker companion = new ConstructorMarker((byte) 0);
    public final PreferencesStorage storage;

    public StorageHolder(PreferencesStorage storage) {
        this.storage = storage;
    }

    // 33.814 US fluid ounces per liter
    public static double scale(double v) {
        // For example, 2.0 liters gives 2.0 × 33.814 = 67.628.
        return v * 33.814;
    }

    public static final class ConstructorMarker {
        private ConstructorMarker() {}

        public ConstructorMarker(byte marker) {
            this();
        }
    }
}
