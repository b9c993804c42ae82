/*
 * Dagger factory that returns a new WearableConnection on every get, built from the ContextHolder
 * the injected provider supplies at that moment.
 */
package com.app.data.wear;

public final class WearableConnectionProvider
  implements dagger.internal.Factory
{
  private final javax.inject.Provider<ContextHolder> contextHolderProvider;
  
  public WearableConnectionProvider(javax.inject.Provider<ContextHolder> contextHolderProvider)
  {
    this.contextHolderProvider = contextHolderProvider;
  }
  
  @Override
  public final Object get()
  {
    return new WearableConnection(contextHolderProvider.get());
  }
}
