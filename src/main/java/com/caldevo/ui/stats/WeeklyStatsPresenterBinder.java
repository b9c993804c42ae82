package com.caldevo.ui.stats;

import com.a.a.d;
import com.a.a.g;
import com.caldevo.statistics.WeeklyBalancePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers a single presenter field for WeeklyStatsFragment.
 */
public final class WeeklyStatsPresenterBinder extends g<WeeklyStatsFragment> {

    public final class StatsPresenterProvider extends com.a.a.a.a_2 {

        @Override
        public final d a(Object view) {
            return WeeklyStatsFragment.providePresenter();
        }

        /**
         * The presenter is written straight into the fragment's public field.
         */
        @Override
        public final void a(Object view, d presenter) {
            ((WeeklyStatsFragment) view).presenter = (WeeklyBalancePresenter) presenter;
        }

        public StatsPresenterProvider() {
            // "presenter" is the name of the field that gets assigned.
            super("presenter", com.a.a.a.b_2.a, WeeklyBalancePresenter.class);
        }
    }

    @Override
    public final List<com.a.a.a.a_2<WeeklyStatsFragment>> a() {
        List<com.a.a.a.a_2<WeeklyStatsFragment>> binders = new ArrayList<>(1);
        binders.add(new StatsPresenterProvider());
        return binders;
    }
}
