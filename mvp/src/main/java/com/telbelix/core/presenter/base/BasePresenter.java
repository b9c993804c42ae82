/*
 * Gathers the presenter's subscriptions in one CompositeDisposable and disposes them all in
 * onDestroy; RxJava then disposes any added later at once.
 */
package com.telbelix.core.presenter.base;

import com.telbelix.MvpPresenter;
import com.telbelix.MvpView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter that holds its subscriptions until it is destroyed.
 */
public abstract class BasePresenter<View extends MvpView> extends MvpPresenter<View> {
    private final CompositeDisposable disposables = new CompositeDisposable();

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
    }
}
