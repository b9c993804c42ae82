/*
 * Presenter base that collects the subscriptions subclasses add and disposes all of them on
 * destroy.
 */
package com.caldevo.mvp.rx;

import com.telbelix.MvpPresenter;
import com.telbelix.MvpView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RxPresenter<V extends MvpView> extends MvpPresenter<V> {

    private final CompositeDisposable disposables = new CompositeDisposable();

    protected final void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public final void onDestroy() {
        // After this, CompositeDisposable disposes any newly added subscription at once instead of
        // keeping it.
        disposables.dispose();
    }
}
