/*
 * Dagger factory that builds a new ContextHolder on every get, taking the Context the injected
 * provider supplies at that moment.
 */
package com.app.data.wear;

import android.content.Context;

public final class ContextHolderProvider
  implements dagger.internal.Factory
{
  private final javax.inject.Provider<Context> contextProvider;
  
  public ContextHolderProvider(javax.inject.Provider<Context> contextProvider)
  {
    this.contextProvider = contextProvider;
  }
  
  @Override
  public final Object get()
  {
    return new ContextHolder(this.contextProvider.get());
  }
}
