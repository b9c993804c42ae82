package com.caldevo.ui.mvp;

import android.os.Bundle;
import android.view.View;

import com.a.a.b_2;

import java.util.HashMap;

/**
 * Non-generics based Activity MVP base implementation.
 */
public abstract class MvpActivity extends android.support.wearable.a.a_2 {

    private b_2<? extends android.support.wearable.a.a_2> mvpDelegate;

    private HashMap viewCache;

    /**
     * The delegate is created on first use, so every lifecycle callback below shares the one
     * instance bound to this activity.
     */
    private b_2<?> getMvpDelegate() {
        if (this.mvpDelegate == null) {
            this.mvpDelegate = new b_2<>(this);
        }
        return this.mvpDelegate;
    }

    /**
     * Caches each view by id. If an id is not found, null is stored, so the lookup runs again on
     * the next call.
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
        getMvpDelegate().a(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getMvpDelegate().c();
        // the delegate's final cleanup runs only when the activity is finishing
        if (this.isFinishing()) {
            getMvpDelegate().d();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getMvpDelegate().a();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The delegate gets the outgoing state first, then the same b() call that onStop makes.
        getMvpDelegate().b(outState);
        getMvpDelegate().b();
    }

    @Override
    protected void onStart() {
        super.onStart();
        getMvpDelegate().a();
    }

    @Override
    public void onStop() {
        super.onStop();
        getMvpDelegate().b();
    }


}
