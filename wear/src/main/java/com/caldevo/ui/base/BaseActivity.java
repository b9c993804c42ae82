/*
 * Base for the wear activities: each subclass gives a layout resource, which onCreate sets as the
 * content view right after the parent's onCreate, and findCachedViewById memoizes view lookups by
 * id in a lazily created map.
 */
package com.caldevo.ui.base;

import android.os.Bundle;
import android.view.View;

import com.caldevo.ui.mvp.MvpActivity;

import java.util.HashMap;

public abstract class BaseActivity extends MvpActivity {

    protected abstract int getLayoutRes();

    private HashMap views;

    @Override
    public View findCachedViewById(int id) {
        if (this.views == null) {
            this.views = new HashMap();
        }

        View view = (View) this.views.get(id);
        if (view == null) {
            view = findViewById(id);
            this.views.put(id, view);
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());
    }


}
