package com.caldevo.watch;

import android.view.View;

/**
 * Implements WatchView by turning each call into a command object built from the call's arguments.
 * Each method first passes its command to a.a. Only when b holds views does it call the same
 * method on every view and then pass the command to a.b. With no views, the command reaches only
 * a.a.
 */
public final class WatchViewCommands extends com.a.a.b.a_2<WatchView> implements WatchView {
    @Override
    public final void setDrinkIcon(int drinkIcon) {
        // Arguments are stored in the command as given, with no null or range check.
        SetDrinkIconCommand setDrinkIconCommand1 = new SetDrinkIconCommand(drinkIcon);
        this.a.a(setDrinkIconCommand1);
        if (this.b != null && !this.b.isEmpty()) {
            for (WatchView view : this.b) {
                view.setDrinkIcon(drinkIcon);
            }
            // a.b receives the command only after every view has run the call. An exception thrown
            // by a view skips this step.
            this.a.b(setDrinkIconCommand1);
        }
    }

    @Override
    public final void setDrinkTitle(String drinkTitle) {
        SetDrinkTitleCommand setDrinkTitleCommand1 = new SetDrinkTitleCommand(drinkTitle);
        this.a.a(setDrinkTitleCommand1);
        if (this.b != null && !this.b.isEmpty()) {
            for (WatchView view : this.b) {
                view.setDrinkTitle(drinkTitle);
            }
            this.a.b(setDrinkTitleCommand1);
        }
    }

    @Override
    public final void setTappedThumb() {
        SetTappedThumbCommand setTappedThumbCommand = new SetTappedThumbCommand();
        this.a.a(setTappedThumbCommand);
        if (this.b != null && !this.b.isEmpty()) {
            for (WatchView value : this.b) {
                value.setTappedThumb();
            }
            this.a.b(setTappedThumbCommand);
        }
    }

    @Override
    public final void setVolumeProgress(int volumeProgress) {
        SetVolumeProgressCommand setVolumeProgressCommand = new SetVolumeProgressCommand(volumeProgress);
        this.a.a(setVolumeProgressCommand);
        if (this.b != null && !this.b.isEmpty()) {
            for (WatchView view : this.b) {
                view.setVolumeProgress(volumeProgress);
            }
            this.a.b(setVolumeProgressCommand);
        }
    }

    @Override
    public final void setVolume(String volume) {
        SetVolumeCommand setVolumeCommand = new SetVolumeCommand(volume);
        this.a.a(setVolumeCommand);
        if (this.b != null && !this.b.isEmpty()) {
            for (WatchView view : this.b) {
                view.setVolume(volume);
            }
            this.a.b(setVolumeCommand);
        }
    }

    @Override
    public final void setIdleThumb() {
        SetIdleThumbCommand setIdleThumbCommand = new SetIdleThumbCommand();
        this.a.a(setIdleThumbCommand);
        if (this.b != null && !this.b.isEmpty()) {
            for (WatchView watchView : this.b) {
                watchView.setIdleThumb();
            }
            this.a.b(setIdleThumbCommand);
        }
    }

    @Override
    public final void close() {
        CloseCommand closeCommand = new CloseCommand();
        this.a.a(closeCommand);
        if (this.b != null && !this.b.isEmpty()) {
            for (WatchView watchView : this.b) {
                watchView.close();
            }
            this.a.b(closeCommand);
        }
    }

    @Override
    public final void setAddBtnLabel(String label) {
        SetAddBtnLabelCommand setAddBtnLabelCommand = new SetAddBtnLabelCommand(label);
        this.a.a(setAddBtnLabelCommand);
        if (this.b != null && !this.b.isEmpty()) {
            for (WatchView watchView : this.b) {
                watchView.setAddBtnLabel(label);
            }
            this.a.b(setAddBtnLabelCommand);
        }
    }

    @Override
    public final void refreshProgress() {
        RefreshProgressCommand refreshProgressCommand = new RefreshProgressCommand();
        this.a.a(refreshProgressCommand);
        if (this.b != null && !this.b.isEmpty()) {
            for (WatchView watchView : this.b) {
                watchView.refreshProgress();
            }
            this.a.b(refreshProgressCommand);
        }
    }

    @Override
    public final void showError(int iconResId, int messageResId, View.OnClickListener listener) {
        // The command keeps the listener, and a RetryConnectionListener keeps its presenter, so
        // the presenter stays reachable for as long as this command is held.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(iconResId, messageResId, listener);
        this.a.a(showErrorCommand);
        if (this.b != null && !this.b.isEmpty()) {
            for (WatchView watchView : this.b) {
                watchView.showError(iconResId, messageResId, listener);
            }
            this.a.b(showErrorCommand);
        }
    }

    @Override
    public final void hideError() {
        HideErrorCommand hideErrorCommand = new HideErrorCommand();
        this.a.a(hideErrorCommand);
        if (this.b != null && !this.b.isEmpty()) {
            for (WatchView watchView : this.b) {
                watchView.hideError();
            }
            this.a.b(hideErrorCommand);
        }
    }

    /**
     * Each command re-issues its call on the view passed to a(). The view is cast to WatchView, so
     * a view of another type throws ClassCastException.
     */
    public final class SetDrinkIconCommand extends com.a.a.b.b_2 {
        public final int drinkIcon;

        SetDrinkIconCommand(int drinkIcon) {
            // Each command passes its method name as a string. Keep the string in step with the
            // method when renaming.
            super("setDrinkIcon", com.a.a.b.a.a_2.class);
            this.drinkIcon = drinkIcon;
        }

        @Override
        public final void a(com.a.a.f view) {
            ((WatchView) view).setDrinkIcon(this.drinkIcon);
        }
    }

    public final class SetDrinkTitleCommand extends com.a.a.b.b_2 {
        public final String drinkTitle;

        SetDrinkTitleCommand(String drinkTitle) {
            super("setDrinkTitle", com.a.a.b.a.a_2.class);
            this.drinkTitle = drinkTitle;
        }

        @Override
        public final void a(com.a.a.f view) {
            ((WatchView) view).setDrinkTitle(this.drinkTitle);
        }
    }

    public final class SetTappedThumbCommand extends com.a.a.b.b_2 {
        SetTappedThumbCommand() {
            super("setTappedThumb", com.a.a.b.a.a_2.class);
        }

        @Override
        public final void a(com.a.a.f view) {
            ((WatchView) view).setTappedThumb();
        }
    }

    public final class SetVolumeProgressCommand extends com.a.a.b.b_2 {
        public final int volumeProgress;

        SetVolumeProgressCommand(int volumeProgress) {
            super("setVolumeProgress", com.a.a.b.a.a_2.class);
            this.volumeProgress = volumeProgress;
        }

        @Override
        public final void a(com.a.a.f view) {
            ((WatchView) view).setVolumeProgress(this.volumeProgress);
        }
    }

    public final class SetVolumeCommand extends com.a.a.b.b_2 {
        public final String volume;

        SetVolumeCommand(String volume) {
            super("setVolume", com.a.a.b.a.a_2.class);
            this.volume = volume;
        }

        @Override
        public final void a(com.a.a.f view) {
            ((WatchView) view).setVolume(this.volume);
        }
    }

    public final class SetIdleThumbCommand extends com.a.a.b.b_2 {
        SetIdleThumbCommand() {
            super("setIdleThumb", com.a.a.b.a.a_2.class);
        }

        @Override
        public final void a(com.a.a.f view) {
            ((WatchView) view).setIdleThumb();
        }
    }

    public final class SetAddBtnLabelCommand extends com.a.a.b.b_2 {
        public final String label;

        SetAddBtnLabelCommand(String label) {
            super("setAddBtnLabel", com.a.a.b.a.a_2.class);
            this.label = label;
        }

        @Override
        public final void a(com.a.a.f view) {
            ((WatchView) view).setAddBtnLabel(this.label);
        }
    }

    public final class RefreshProgressCommand extends com.a.a.b.b_2 {
        RefreshProgressCommand() {
            super("refreshProgress", com.a.a.b.a.a_2.class);
        }

        @Override
        public final void a(com.a.a.f view) {
            ((WatchView) view).refreshProgress();
        }
    }

    public final class ShowErrorCommand extends com.a.a.b.b_2 {
        public final int iconResId;
        public final int messageResId;
        public final View.OnClickListener listener;

        ShowErrorCommand(int iconResId, int messageResId, View.OnClickListener listener) {
            super("showError", com.a.a.b.a.a_2.class);
            this.iconResId = iconResId;
            this.messageResId = messageResId;
            this.listener = listener;
        }

        @Override
        public final void a(com.a.a.f view) {
            ((WatchView) view).showError(this.iconResId, this.messageResId, this.listener);
        }
    }

    public final class HideErrorCommand extends com.a.a.b.b_2 {
        HideErrorCommand() {
            super("hideError", com.a.a.b.a.a_2.class);
        }

        @Override
        public final void a(com.a.a.f view) {
            ((WatchView) view).hideError();
        }
    }

    public final class CloseCommand extends com.a.a.b.b_2 {
        CloseCommand() {
            super("close", com.a.a.b.a.a_2.class);
        }

        @Override
        public final void a(com.a.a.f view) {
            ((WatchView) view).close();
        }
    }
}
