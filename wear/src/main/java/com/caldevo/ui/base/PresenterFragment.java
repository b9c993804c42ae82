package com.caldevo.ui.base;

import android.app.Fragment;
import android.os.Bundle;

import com.telbelix.MvpDelegate;

/**
 * Forwards lifecycle events to a lazily created MvpDelegate bound to this fragment.
 */
public class PresenterFragment extends Fragment {

    private boolean stateSaved;
    private MvpDelegate<? extends PresenterFragment> presenterHolder;

    private MvpDelegate getPresenterHolder() {
        if (presenterHolder == null) {
            presenterHolder = new MvpDelegate<>(this);
        }
        return presenterHolder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPresenterHolder().onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // getActivity() must be non-null here. A finishing activity always triggers onDestroy().
        if (getActivity().isFinishing()) {
            getPresenterHolder().onDestroy();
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

        // Otherwise onDestroy() runs only when this fragment or an ancestor of it is being removed.
        if (isRemoving() || isParentRemoving) {
            getPresenterHolder().onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getPresenterHolder().onDetach();
        getPresenterHolder().onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        stateSaved = false;
        getPresenterHolder().onAttach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Set so that an onDestroy following this save keeps the presenter.
        stateSaved = true;
        // The state is written before onDetach() is called.
        getPresenterHolder().onSaveInstanceState(outState);
        getPresenterHolder().onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        stateSaved = false;
        getPresenterHolder().onAttach();
    }

    @Override
    public void onStop() {
        super.onStop();
        getPresenterHolder().onDetach();
    }


}
