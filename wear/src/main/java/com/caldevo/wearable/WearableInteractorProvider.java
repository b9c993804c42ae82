/*
 * Dagger factory that builds a new WearableWatchInteractor on each get, taking the
 * PreferencesStorage from the injected provider at that call rather than at construction.
 */
package com.caldevo.wearable;

import com.caldevo.prefs.PreferencesStorage;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class WearableInteractorProvider implements Factory {
    private final Provider<PreferencesStorage> storageProvider;

    public WearableInteractorProvider(Provider<PreferencesStorage> storageProvider) {
        this.storageProvider = storageProvider;
    }

    @Override
    public final Object get() {
        return new WearableWatchInteractor(storageProvider.get());
    }
}
