package com.caldevo.watch2;

import com.telbelix.MvpView;
import com.telbelix.ViewStateProvider;

/**
 * Each call to getViewState() returns a new WatchAppViewState.
 */
public final class WatchAppPresenterProvider extends ViewStateProvider {
    @Override
    public final com.telbelix.viewstate.MvpViewStateProvider<? extends MvpView> getViewState() {
        return new WatchAppViewState();
    }
}
