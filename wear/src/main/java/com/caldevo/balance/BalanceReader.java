/*
 * Reads three values from PreferencesStorage on each call and caches nothing, so every result
 * shows the storage at that moment: two doubles under the balance keys and the imperial-units
 * flag.
 */
package com.caldevo.balance;

import com.caldevo.prefs.PreferencesStorage;

import kotlin.jvm.internal.Intrinsics;

public final class BalanceReader {
    public final PreferencesStorage storage;

    public BalanceReader(PreferencesStorage storage) {
        Intrinsics.checkParameterIsNotNull(storage, "storage");
        this.storage = storage;
    }

    public final double getRequiredBalance() {
        return this.storage.getDouble("requiredBalanceInMillis");
    }

    public final double getBalance() {
        return this.storage.getDouble("balanceInMillis");
    }

    public final boolean isImperialMeasurement() {
        return this.storage.getBoolean("KEY_IMPERIAL_MEASUREMENT");
    }
}
