/*
 * Tells the MVP library how to give WeeklyStatsFragment its presenter. It uses one binder, which
 * creates a WeeklyBalancePresenter through WeeklyStatsFragment.providePresenter and stores it in
 * the fragment's public presenter field. The layout listener set up in onViewCreated later reads
 * that field.
 */
package com.caldevo.ui.stats;

import com.telbelix.MvpPresenter;
import com.telbelix.PresentersBinder;
import com.caldevo.statistics.WeeklyBalancePresenter;

import java.util.ArrayList;
import java.util.List;

public final class WeeklyStatsPresenterBinder extends PresentersBinder<WeeklyStatsFragment> {

    public final class StatsPresenterProvider extends com.telbelix.presenter.PresenterBinder {

        @Override
        public final MvpPresenter createPresenter(Object view) {
            return WeeklyStatsFragment.providePresenter();
        }

        @Override
        public final void bindPresenter(Object view, MvpPresenter presenter) {
            ((WeeklyStatsFragment) view).presenter = (WeeklyBalancePresenter) presenter;
        }

        public StatsPresenterProvider() {
            // Passes the base binder the name of the field it fills and the presenter class. The
            // casts in bindPresenter throw if given another view or presenter type.
            super("presenter", 0, WeeklyBalancePresenter.class);
        }
    }

    @Override
    public final List<com.telbelix.presenter.PresenterBinder<WeeklyStatsFragment>> getPresenterFields() {
        List<com.telbelix.presenter.PresenterBinder<WeeklyStatsFragment>> binders = new ArrayList<>(1);
        binders.add(new StatsPresenterProvider());
        return binders;
    }
}
