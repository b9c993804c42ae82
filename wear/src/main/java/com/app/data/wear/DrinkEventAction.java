/*
 * Runs as a one-argument function on an Anko async context. It copies every entry of the stored
 * bundle into a data map at path /drinkEvent and passes the request to
 * WearableConnection.sendDataMap, which blocks until the put finishes.
 */
package com.app.data.wear;

import android.os.Bundle;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Sends a drink event built from the bundle to the wearable.
 */
public final class DrinkEventAction extends Lambda
  implements Function1
{
  final WearableConnection connection;
  final Bundle bundle;

  public DrinkEventAction(WearableConnection connection, Bundle bundle)
  {
    // The argument 1 gives the Kotlin Lambda base class an arity of one, matching Function1.
    super(1);
    this.connection = connection;
    this.bundle = bundle;
  }
  
  @Override
  public final Object invoke(Object receiver)
  {
    Intrinsics.checkParameterIsNotNull((org.jetbrains.anko.AnkoAsyncContext) receiver, "receiver$0");
    PutDataMapRequest putDataMapRequest = PutDataMapRequest.create("/drinkEvent");
    Intrinsics.checkExpressionValueIsNotNull(putDataMapRequest, "putDataMapRequest");
    DataMap dataMap = putDataMapRequest.getDataMap();
    // sendDataMap writes TIMESTAMP after this copy, so a TIMESTAMP entry coming from the bundle is
    // overwritten.
    dataMap.putAll(DataMap.fromBundle(bundle));
    WearableConnection.sendDataMap(connection, putDataMapRequest);
    return Unit.INSTANCE;
  }
}
