package com.caldevo.statistics;

import com.a.a.f;
import com.a.a.j;

/**
 * Each call to a() returns a new StatisticsViewState.
 */
public final class StatisticsPresenterProvider extends j {
    @Override
    public final com.a.a.b.a_2<? extends f> a() {
        return new StatisticsViewState();
    }
}
