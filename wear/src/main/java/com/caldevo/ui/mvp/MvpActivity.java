/*
 * Forwards a WearableActivity's lifecycle to an MvpDelegate built on this activity. It calls
 * onCreate, then onAttach on both start and resume, and onDetach on both state saving and stop. On
 * destroy it calls onDestroyView, and onDestroy only when the activity is finishing. The delegate
 * is created lazily, so whichever lifecycle method runs first builds it. The activity also keeps
 * its own cache of views by resource id.
 */
package com.caldevo.ui.mvp;

import android.os.Bundle;
import android.view.View;

import android.support.wearable.activity.WearableActivity;
import com.telbelix.MvpDelegate;

import java.util.HashMap;

/**
 * Non-generics based Activity MVP base implementation.
 */
public abstract class MvpActivity extends WearableActivity {

    private MvpDelegate<? extends WearableActivity> mvpDelegate;

    private HashMap viewCache;

    /**
     * Lazily creates the delegate, so every lifecycle callback shares the same instance for this
     * activity's lifetime.
     */
    private MvpDelegate<?> getMvpDelegate() {
        if (this.mvpDelegate == null) {
            this.mvpDelegate = new MvpDelegate<>(this);
        }
        return this.mvpDelegate;
    }

    /**
     * A lookup that finds no view caches null, which reads as a miss, so that id is searched again
     * the next time.
     */
    public View findCachedViewById(int resId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(resId);
        if (view == null) {
            view = findViewById(resId);
            this.viewCache.put(resId, view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getMvpDelegate().onDestroyView();
        // the delegate's final cleanup runs only when the activity is finishing
        if (this.isFinishing()) {
            getMvpDelegate().onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onAttach also runs in onStart, so the delegate hears it on both callbacks.
        getMvpDelegate().onAttach();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The delegate gets the outgoing state first, then the onDetach() that onStop also makes.
        getMvpDelegate().onSaveInstanceState(outState);
        getMvpDelegate().onDetach();
    }

    @Override
    protected void onStart() {
        super.onStart();
        getMvpDelegate().onAttach();
    }

    @Override
    public void onStop() {
        super.onStop();
        getMvpDelegate().onDetach();
    }


}
