package com.caldevo.wear.balance;

import com.app.data.wear.WearableConnection;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that creates a new WeeklyBalanceRequest on each get call, taking its
 * WearableConnection from the provider at that moment.
 */
public final class WeeklyBalanceRequestFactory implements Factory<WeeklyBalanceRequest> {
  private final Provider<WearableConnection> provider;

  public WeeklyBalanceRequestFactory(Provider<WearableConnection> provider) {
    this.provider = provider;
  }

  @Override
  public WeeklyBalanceRequest get() {
    return new WeeklyBalanceRequest(provider.get());
  }
}
