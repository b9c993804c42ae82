/*
 * Wraps the Android Context used for wearable calls and rejects a null one at construction.
 */
package com.app.data.wear;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class ContextHolder {
  final Context context;
  
  public ContextHolder(Context context) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    this.context = context;
  }
}
