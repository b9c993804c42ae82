package com.caldevo.watch2;

import com.a.a.f;
import com.a.a.j;

/**
 * Each call to a() returns a new WatchAppViewState.
 */
public final class WatchAppPresenterProvider extends j {
    @Override
    public final com.a.a.b.a_2<? extends f> a() {
        return new WatchAppViewState();
    }
}
