/*
 * Factory that MvpRegistry.getViewState calls for each newly constructed presenter.
 */
package com.telbelix;

import com.telbelix.viewstate.MvpViewStateProvider;

/**
 * Creates the view state of one presenter class.
 */
public abstract class ViewStateProvider {
    public abstract MvpViewStateProvider<? extends MvpView> getViewState();
}
