/*
 * Binds a presenter to the view state that MvpRegistry gives for its runtime class, chosen once in
 * the constructor. The view calls only forward to that provider, and the first attachView also
 * runs onFirstViewAttach, after attaching. Commands go out through getViewState.
 */
package com.telbelix;

import com.telbelix.viewstate.MvpViewStateProvider;

import java.util.Set;

/**
 * Base presenter. Its view state comes from MvpRegistry: the registered one, or a proxy of the
 * view interface. A view attaches through the view state, which replays the queued commands.
 */
public abstract class MvpPresenter<View extends MvpView> {
    /**
     * Cleared by the first attachView and never reset, so later attaches skip onFirstViewAttach.
     */
    private boolean firstLaunch = true;
    private final MvpViewStateProvider<View> viewStateProvider;
    private final View viewState;

    @SuppressWarnings("unchecked")
    public MvpPresenter() {
        viewStateProvider = (MvpViewStateProvider<View>) MvpRegistry.getViewState(getClass());
        // A registered view state must itself implement the view interface; a ProxyViewState hands
        // over its proxy instead.
        viewState = viewStateProvider instanceof ProxyViewState
                ? ((ProxyViewState<View>) viewStateProvider).view : (View) viewStateProvider;
    }

    public void attachView(View view) {
        viewStateProvider.attachView(view);
        if (firstLaunch) {
            firstLaunch = false;
            onFirstViewAttach();
        }
    }

    public void detachView(View view) {
        viewStateProvider.detachView(view);
    }

    public void destroyView(View view) {
        viewStateProvider.removeViewState(view);
    }

    public Set<View> getAttachedViews() {
        return viewStateProvider.getAttachedViews();
    }

    public View getViewState() {
        return viewState;
    }

    /**
     * Called once, when the first view attaches.
     */
    protected void onFirstViewAttach() {
    }

    public void onDestroy() {
    }
}
