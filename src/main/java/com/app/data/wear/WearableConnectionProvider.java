package com.app.data.wear;

public final class WearableConnectionProvider
  implements a.a.b_2
{
  private final javax.a.a_2<ContextHolder> resourceManagerProvider;
  
  public WearableConnectionProvider(javax.a.a_2<ContextHolder> resourceManagerProvider)
  {
    this.resourceManagerProvider = resourceManagerProvider;
  }
  
  /**
   * Every call creates a separate WearableConnection with its own subjects and its own stored
   * task.
   */
  @Override
  public final Object a()
  {
    return new WearableConnection(resourceManagerProvider.a());
  }
}
