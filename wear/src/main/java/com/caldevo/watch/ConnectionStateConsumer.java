/*
 * Rx consumer for connection flags. It rejects a null value with an exception, then passes the
 * boolean to WatchPresenter.updateConnectionState for the presenter it was built with.
 */
package com.caldevo.watch;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

final class ConnectionStateConsumer implements Consumer {
    private final WatchPresenter presenter;

    ConnectionStateConsumer(WatchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object value) {
        Boolean connected = (Boolean) value;
        Intrinsics.checkExpressionValueIsNotNull(connected, "it");
        WatchPresenter.updateConnectionState(this.presenter, connected.booleanValue());
    }
}
