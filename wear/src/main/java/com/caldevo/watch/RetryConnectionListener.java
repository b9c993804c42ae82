/*
 * Click listener for the no-connection error. Each tap asks the presenter's wearable interactor's
 * manager to resend its data item.
 */
package com.caldevo.watch;

import android.view.View;

final class RetryConnectionListener implements View.OnClickListener {
    private final WatchPresenter presenter;

    RetryConnectionListener(WatchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        WatchPresenter.getWearableInteractor(this.presenter).wearableManager.resendDataItem();
    }
}
