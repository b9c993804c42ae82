package com.caldevo.mvp.rx;

import com.a.a.d;
import com.a.a.f;

import io.reactivex.a.b_2;

/**
 * Presenter base that collects subscriptions in one container for the presenter's lifetime.
 */
public class RxPresenter<V extends f> extends d<V> {

    private final io.reactivex.a.a_2 disposables = new io.reactivex.a.a_2();

    /**
     * Register every subscription here so the override below covers it.
     */
    protected final void addDisposable(b_2 disposable) {
        disposables.a(disposable);
    }

    @Override
    public final void d() {
        disposables.a();
    }
}
