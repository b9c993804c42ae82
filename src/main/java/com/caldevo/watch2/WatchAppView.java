package com.caldevo.watch2;

import android.view.View;

import com.a.a.f;

/**
 * Screen contract. The listener passed to showError may be null.
 */
public interface WatchAppView extends f {
    void showError(int iconRes, String message, View.OnClickListener listener);

    void hideError();

    void showRetryButton(String text);
}
