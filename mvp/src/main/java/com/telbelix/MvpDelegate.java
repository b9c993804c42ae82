/*
 * Binders are found through MvpRegistry by the delegated object's runtime class. Each binder
 * creates presenters and sets them into that object's fields. The delegate keeps the presenters in
 * a list that the later lifecycle calls walk.
 */
package com.telbelix;

import android.os.Bundle;

import com.telbelix.presenter.PresenterBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Driven by an activity or fragment: creates and binds its presenters on create, attaches it to
 * them while it is started, and destroys them with it.
 */
public class MvpDelegate<Delegated> {
    private final Delegated delegated;
    private final List<MvpPresenter<MvpView>> presenters = new ArrayList<>();
    private boolean created;
    private boolean attached;

    public MvpDelegate(Delegated delegated) {
        this.delegated = delegated;
    }

    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        // A second onCreate is ignored, so presenters are never created or bound twice.
        if (created) {
            return;
        }
        created = true;
        for (PresentersBinder<?> binder : MvpRegistry.getPresenterBinders(delegated.getClass())) {
            for (PresenterBinder<Delegated> field : ((PresentersBinder<Delegated>) binder).getPresenterFields()) {
                MvpPresenter<?> presenter = field.createPresenter(delegated);
                field.bindPresenter(delegated, presenter);
                presenters.add((MvpPresenter<MvpView>) presenter);
            }
        }
    }

    public void onAttach() {
        for (MvpPresenter<MvpView> presenter : presenters) {
            // After the first attach, presenters that already hold the view are skipped, so the
            // view is never attached to them twice.
            if (attached && presenter.getAttachedViews().contains(delegated)) {
                continue;
            }
            // The cast needs the delegated object to implement MvpView.
            presenter.attachView((MvpView) delegated);
        }
        attached = true;
    }

    public void onDetach() {
        for (MvpPresenter<MvpView> presenter : presenters) {
            // Detaching happens only after an attach.
            if (attached) {
                presenter.detachView((MvpView) delegated);
            }
        }
        attached = false;
    }

    /**
     * Presenters live as long as the delegated object, so nothing is kept for a new instance.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroyView() {
        for (MvpPresenter<MvpView> presenter : presenters) {
            presenter.destroyView((MvpView) delegated);
        }
    }

    public void onDestroy() {
        for (MvpPresenter<MvpView> presenter : presenters) {
            presenter.onDestroy();
        }
        // Emptying the list makes any later lifecycle call do nothing.
        presenters.clear();
    }
}
