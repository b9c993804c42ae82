/*
 * MVP view contract for the watch drink screen. WatchPresenter drives it through getViewState to
 * set drink details, volume display and add label, and to show errors or close.
 */
package com.caldevo.watch;

import android.view.View;

/**
 * View of the watch drink screen.
 */
public interface WatchView extends com.telbelix.MvpView {
    void close();

    void setDrinkIcon(int iconId);

    void setDrinkTitle(String title);

    void setTappedThumb();

    void setVolumeProgress(int progress);

    void setVolume(String volume);

    void setIdleThumb();

    void setAddBtnLabel(String label);

    void refreshProgress();

    void showError(int iconResId, int messageResId, View.OnClickListener listener);

    void hideError();
}
