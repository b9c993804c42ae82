package com.app.data.wear;

public final class WearableConnectionProvider
  implements dagger.internal.Factory
{
  private final javax.inject.Provider<ContextHolder> resourceManagerProvider;
  
  public WearableConnectionProvider(javax.inject.Provider<ContextHolder> resourceManagerProvider)
  {
    this.resourceManagerProvider = resourceManagerProvider;
  }
  
  /**
   * Every call creates a separate WearableConnection with its own subjects and its own stored
   * task.
   */
  @Override
  public final Object get()
  {
    return new WearableConnection(resourceManagerProvider.get());
  }
}
