/*
 * RxJava consumer that passes each Boolean connection result to WatchAppPresenter.resultReceived,
 * which sets the presenter's no-connection state.
 */
package com.caldevo.watch2;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

final class ResultHandler<T> implements Consumer {

    final WatchAppPresenter presenter;

    ResultHandler(WatchAppPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object t) {
        Boolean connected = (Boolean) t;
        WatchAppPresenter presenter = this.presenter;
        // Throws if the stream emits null, before the value is unboxed.
        Intrinsics.checkExpressionValueIsNotNull(connected, "it");
        WatchAppPresenter.resultReceived(presenter, connected.booleanValue());
    }
}
