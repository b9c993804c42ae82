package com.app.data.wear;

import android.content.Context;

public final class ContextHolderProvider
  implements a.a.b_2
{
  private final javax.a.a_2<Context> contextProvider;
  
  public ContextHolderProvider(javax.a.a_2<Context> contextProvider)
  {
    this.contextProvider = contextProvider;
  }
  
  /**
   * Every call builds a new ContextHolder from the value contextProvider returns.
   */
  @Override
  public final Object a()
  {
    return new ContextHolder(this.contextProvider.a());
  }
}
