/*
 * Shows the watch app's pager and an error overlay that can cover it, and is the view that
 * WatchAppPresenter drives. The presenter field is filled from outside by MainPresenterBinder and
 * must be set before onResume, because onResume and onPause reach through it to register and
 * unregister the wearable manager. Views are looked up once and kept in a map keyed by resource
 * id, which showError, hideError and onCreate all share.
 */
package com.caldevo.ui.main;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.caldevo.di.AppInjector;
import com.caldevo.watch2.WatchAppPresenter;
import com.caldevo.watch2.WatchAppView;
import com.caldevo.ui.base.BaseActivity;
import com.caldevo.locale.android.ViewKt;
import com.zenlarex.R;

import java.util.HashMap;

public final class MainActivity extends BaseActivity implements WatchAppView {

    public WatchAppPresenter presenter;
    private HashMap viewCache;
    private final int layoutId;

    @Override
    public final void hideError() {
        View dimmedOverlay = this.findCachedViewById(R.id.dimmedOverlay);
        ViewKt.gone(dimmedOverlay);
    }

    @Override
    public final void showError(int iconRes, String errorMsg, View.OnClickListener onRetryClick) {
        View dimmedOverlay = this.findCachedViewById(R.id.dimmedOverlay);
        ViewKt.show(dimmedOverlay);
        ImageView dimmedImage = (ImageView) this.findCachedViewById(R.id.dimmedImage);
        dimmedImage.setImageResource(iconRes);
        TextView dimmedText = (TextView) this.findCachedViewById(R.id.dimmedText);
        dimmedText.setText(errorMsg);
        // With a retry listener the button is shown and wired to it. Without one the button is
        // hidden, so the button from an earlier error doesn't stay on screen.
        if (onRetryClick != null) {
            TextView dimmedButton = (TextView) this.findCachedViewById(R.id.dimmedButton);
            ViewKt.show(dimmedButton);
            TextView retryButton = (TextView) this.findCachedViewById(R.id.dimmedButton);
            retryButton.setOnClickListener(onRetryClick);
        } else {
            TextView dimmedButton = (TextView) this.findCachedViewById(R.id.dimmedButton);
            ViewKt.gone(dimmedButton);
        }

        OneRowGridViewPager viewPager = (OneRowGridViewPager) this.findCachedViewById(R.id.viewPager);
        // Moves the pager back to row 0, column 0, which is the drinks page in MainPagerAdapter.
        viewPager.setCurrentItem(0, 0);
    }

    @Override
    public final void showRetryButton(String retryMsg) {
        TextView dimmedButton = (TextView) this.findCachedViewById(R.id.dimmedButton);
        dimmedButton.setText(retryMsg);
    }

    /**
     * Each view is looked up once and then reused. An id with no view stores null, which reads as
     * a miss, so that id is searched again on the next call.
     */
    @Override
    public final View findCachedViewById(int resId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) viewCache.get(resId);
        if (view == null) {
            view = this.findViewById(resId);
            viewCache.put(resId, view);
        }

        return view;
    }

    @Override
    public final int getLayoutRes() {
        return this.layoutId;
    }

    public static WatchAppPresenter provideWatchAppPresenter() {
        return AppInjector.Companion.getInstance().getSubcomponent().getSettingsComponent();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppInjector.Companion.getInstance().getSubcomponent();
        super.onCreate(savedInstanceState);
        // Turns on WearableActivity's ambient mode support before the pager is set up.
        this.setAmbientEnabled();
        OneRowGridViewPager viewPager = (OneRowGridViewPager) this.findCachedViewById(R.id.viewPager);
        FragmentManager fragmentManager = this.getFragmentManager();
        // The adapter takes the framework FragmentManager because its pages are android.app
        // fragments.
        viewPager.setAdapter(new MainPagerAdapter(fragmentManager));
    }

    @Override
    public final void onPause() {
        super.onPause();
        WatchAppPresenter appPresenter = this.presenter;

        appPresenter.wearableInteractor.wearableManager.unregister();
    }

    @Override
    public final void onResume() {
        super.onResume();
        WatchAppPresenter appPresenter = this.presenter;

        // Paired with the unregister in onPause, so the wearable manager is registered only
        // between resume and pause.
        appPresenter.wearableInteractor.wearableManager.register();
    }

    /**
     * The layout is fixed here and read back through getLayoutRes.
     */
    public MainActivity() {
        this.layoutId = R.layout.a_main;
    }
}
