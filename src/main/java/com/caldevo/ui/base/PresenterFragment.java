package com.caldevo.ui.base;

import android.app.Fragment;
import android.os.Bundle;

import com.a.a.b_2;

/**
 * Forwards lifecycle events to a lazily created b_2 holder bound to this fragment.
 */
public class PresenterFragment extends Fragment {

    private boolean stateSaved;
    private b_2<? extends PresenterFragment> presenterHolder;

    private b_2 getPresenterHolder() {
        if (presenterHolder == null) {
            presenterHolder = new b_2<>(this);
        }
        return presenterHolder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPresenterHolder().a(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // getActivity() must be non-null here. A finishing activity always triggers d().
        if (getActivity().isFinishing()) {
            getPresenterHolder().d();
            return;
        } else if (stateSaved) {
            stateSaved = false;
            return;
        }
        Fragment parent = getParentFragment();
        boolean isParentRemoving = false;
        while (!isParentRemoving && parent != null) {
            isParentRemoving = parent.isRemoving();
            parent = parent.getParentFragment();
        }

        // Otherwise d() runs only when this fragment or one of its ancestors is being removed.
        if (isRemoving() || isParentRemoving) {
            getPresenterHolder().d();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getPresenterHolder().b();
        getPresenterHolder().c();
    }

    @Override
    public void onResume() {
        super.onResume();
        stateSaved = false;
        getPresenterHolder().a();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Set so that an onDestroy following this save keeps the presenter.
        stateSaved = true;
        // The state is written before b() is called.
        getPresenterHolder().b(outState);
        getPresenterHolder().b();
    }

    @Override
    public void onStart() {
        super.onStart();
        stateSaved = false;
        getPresenterHolder().a();
    }

    @Override
    public void onStop() {
        super.onStop();
        getPresenterHolder().b();
    }


}
