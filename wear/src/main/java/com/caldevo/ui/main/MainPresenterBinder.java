/*
 * Tells the MVP library how to give MainActivity its presenter. It uses one binder, which creates
 * a WatchAppPresenter through MainActivity.provideWatchAppPresenter and stores it in the
 * activity's public presenter field.
 */
package com.caldevo.ui.main;

import com.telbelix.MvpPresenter;
import com.telbelix.PresentersBinder;
import com.caldevo.watch2.WatchAppPresenter;

import java.util.ArrayList;
import java.util.List;

public final class MainPresenterBinder extends PresentersBinder<MainActivity> {

    public final class MainPresenterProvider extends com.telbelix.presenter.PresenterBinder {

        @Override
        public final MvpPresenter createPresenter(Object view) {
            return MainActivity.provideWatchAppPresenter();
        }

        /**
         * The casts throw ClassCastException if this gets anything but a MainActivity and a
         * WatchAppPresenter.
         */
        @Override
        public final void bindPresenter(Object view, MvpPresenter presenter) {
            ((MainActivity) view).presenter = (WatchAppPresenter) presenter;
        }

        public MainPresenterProvider() {
            // Passes the base binder the name of the field it fills and the presenter class it
            // creates.
            super("presenter", 0, WatchAppPresenter.class);
        }
    }

    @Override
    public final List<com.telbelix.presenter.PresenterBinder<MainActivity>> getPresenterFields() {
        List<com.telbelix.presenter.PresenterBinder<MainActivity>> binders = new ArrayList<>(1);
        binders.add(new MainPresenterProvider());
        return binders;
    }
}
