/*
 * Rx consumer that casts each item to a wearable DataEventBuffer and hands it to the presenter's
 * WearableWatchInteractor through onDataChanged.
 */
package com.caldevo.watch;

import io.reactivex.functions.Consumer;

final class WearableDataConsumer implements Consumer {
    private final WatchPresenter presenter;

    WearableDataConsumer(WatchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object value) {
        com.google.android.gms.wearable.DataEventBuffer event = (com.google.android.gms.wearable.DataEventBuffer) value;
        WatchPresenter.getWearableWatchInteractor(this.presenter).onDataChanged(event);
    }
}
