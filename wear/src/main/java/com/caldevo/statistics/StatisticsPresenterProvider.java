package com.caldevo.statistics;

import com.telbelix.MvpView;
import com.telbelix.ViewStateProvider;

/**
 * Each call to getViewState() returns a new StatisticsViewState.
 */
public final class StatisticsPresenterProvider extends ViewStateProvider {
    @Override
    public final com.telbelix.viewstate.MvpViewStateProvider<? extends MvpView> getViewState() {
        return new StatisticsViewState();
    }
}
