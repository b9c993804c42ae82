package com.caldevo.watch;

public final class WatchPresenterFactory extends com.a.a.j {
    @Override
    public final com.a.a.b.a_2<? extends com.a.a.f> a() {
        return new WatchViewCommands();
    }
}
