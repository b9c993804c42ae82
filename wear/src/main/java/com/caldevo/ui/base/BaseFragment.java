/*
 * Base for fragments that inflate the layout given by getLayoutRes and look up child views through
 * a per-fragment cache. The stateSaved flag is set in onSaveInstanceState and cleared in onStart
 * and onResume. onDestroy either resets that flag or walks up the parent fragments, checking
 * whether any is being removed. The view cache is emptied in onDestroyView, so lookups after the
 * view is recreated reach the new hierarchy.
 */
package com.caldevo.ui.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

public abstract class BaseFragment extends PresenterFragment {

    private boolean stateSaved;

    public static final Companion companion = new Companion((byte)0);

    public abstract int getLayoutRes();

    private HashMap views;

    public void clearViews() {
        if (this.views != null) {
            this.views.clear();
        }
    }

    @SuppressWarnings("unchecked")
    public View findView(int id) {
        if (this.views == null) {
            this.views = new HashMap();
        }

        View view = (View)this.views.get(id);
        if (view == null) {
            // Before onCreateView or after the view is destroyed, getView is null, so null is
            // returned and nothing is cached.
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.views.put(id, view);
        }

        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        return inflater.inflate(this.getLayoutRes(), container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.stateSaved) {
            this.stateSaved = false;
        } else {
            Fragment parent = this.getParentFragment();
            boolean isParentRemoving;
            for(isParentRemoving = false; !isParentRemoving && parent != null; parent = parent.getParentFragment()) {
                isParentRemoving = parent.isRemoving();
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.stateSaved = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.stateSaved = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.stateSaved = false;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }

}
