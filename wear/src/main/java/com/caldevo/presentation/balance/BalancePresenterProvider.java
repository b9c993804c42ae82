/*
 * Returns a new BalanceViewState on every getViewState call. This is the view-state the MVP
 * framework uses for the balance screen.
 */
package com.caldevo.presentation.balance;

import com.telbelix.MvpView;
import com.telbelix.ViewStateProvider;
import com.telbelix.viewstate.MvpViewStateProvider;

public final class BalancePresenterProvider extends ViewStateProvider {
    @Override
    public final MvpViewStateProvider<? extends MvpView> getViewState() {
        return new BalanceViewState();
    }
}
