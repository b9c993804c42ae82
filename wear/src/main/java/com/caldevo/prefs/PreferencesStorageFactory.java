/*
 * Dagger factory that builds a new PreferencesStorage on each get call, and each one registers its
 * own listener on the provided preferences.
 */
package com.caldevo.prefs;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesStorageFactory implements Factory<PreferencesStorage> {
  private final Provider<SharedPreferences> provider;

  public PreferencesStorageFactory(Provider<SharedPreferences> provider) {
    this.provider = provider;
  }

  @Override
  public PreferencesStorage get() {
    return new PreferencesStorage(provider.get());
  }
}
