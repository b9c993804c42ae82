/*
 * Returns a new WatchViewCommands on every getViewState call, never a shared or cached instance.
 */
package com.caldevo.watch;

public final class WatchPresenterFactory extends com.telbelix.ViewStateProvider {
    @Override
    public final com.telbelix.viewstate.MvpViewStateProvider<? extends com.telbelix.MvpView> getViewState() {
        return new WatchViewCommands();
    }
}
