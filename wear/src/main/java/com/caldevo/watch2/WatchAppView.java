/*
 * Watch screen calls: show or hide an error, or show a retry button.
 */
package com.caldevo.watch2;

import android.view.View;

import com.telbelix.MvpView;

public interface WatchAppView extends MvpView {
    void showError(int iconRes, String message, View.OnClickListener listener);

    void hideError();

    void showRetryButton(String text);
}
