package com.caldevo.ui.main;

import com.a.a.d;
import com.a.a.g;
import com.caldevo.watch2.WatchAppPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers a single presenter field for MainActivity.
 */
public final class MainPresenterBinder extends g<MainActivity> {

    public final class MainPresenterProvider extends com.a.a.a.a_2 {

        @Override
        public final d a(Object view) {
            return MainActivity.provideWatchAppPresenter();
        }

        /**
         * The presenter is written straight into the activity's public field.
         */
        @Override
        public final void a(Object view, d presenter) {
            ((MainActivity) view).presenter = (WatchAppPresenter) presenter;
        }

        public MainPresenterProvider() {
            // "presenter" is the name of the field that gets assigned.
            super("presenter", com.a.a.a.b_2.a, WatchAppPresenter.class);
        }
    }

    @Override
    public final List<com.a.a.a.a_2<MainActivity>> a() {
        List<com.a.a.a.a_2<MainActivity>> binders = new ArrayList<>(1);
        binders.add(new MainPresenterProvider());
        return binders;
    }
}
