/*
 * RxJava consumer that casts each item to a DataEventBuffer and hands it to onDataChanged on the
 * presenter's WearableWatchInteractor, which it reaches through the presenter's static accessor.
 */
package com.caldevo.watch2;

import com.google.android.gms.wearable.DataEventBuffer;

import io.reactivex.functions.Consumer;

final class MessageHandler<T> implements Consumer {

    final WatchAppPresenter presenter;

    MessageHandler(WatchAppPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object t) {
        DataEventBuffer event = (DataEventBuffer) t;
        WatchAppPresenter.getWearableWatchInteractor(this.presenter).onDataChanged(event);
    }
}
