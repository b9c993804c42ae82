package com.caldevo.presentation.balance;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

/**
 * Builds a new BalanceViewState on every call, so no state is shared between calls.
 */
public final class BalancePresenterProvider extends ViewStateProvider {
    @Override
    public final MvpViewState<? extends MvpView> getViewState() {
        return new BalanceViewState();
    }
}
