/*
 * Records each WatchView call as a command object whose apply repeats that call, with the stored
 * arguments, on a view passed in later. All eleven WatchView methods follow one pattern: build the
 * matching nested command, hand it to the inherited commands field, then forward the call to the
 * inherited attachedViews when there are any. Each nested command stores the arguments of one
 * method and names that method and SingleStateStrategy in its super call. WatchPresenterFactory
 * returns a new instance of this class from its getViewState.
 */
package com.caldevo.watch;

import android.view.View;

import com.telbelix.MvpView;

/**
 * Implements WatchView by turning each call into a command object built from the call's arguments.
 * Each method first passes its command to commands.enqueue. Only when attachedViews holds views
 * does it call the same method on every view and then pass the command to commands.getStrategy.
 * With no views, the command reaches only commands.enqueue.
 */
public final class WatchViewCommands extends com.telbelix.viewstate.MvpViewStateProvider<WatchView> implements WatchView {
    /**
     * Drink icons come from the presenter's drink.icon, which onFirstViewAttach sets once and only
     * when a drink exists.
     */
    @Override
    public final void setDrinkIcon(int drinkIcon) {
        // Arguments are stored in the command as given, with no null or range check.
        SetDrinkIconCommand setDrinkIconCommand = new SetDrinkIconCommand(drinkIcon);
        this.commands.enqueue(setDrinkIconCommand);
        // The null test comes first so that isEmpty is never called on a null attachedViews.
        if (this.attachedViews != null && !this.attachedViews.isEmpty()) {
            // Views receive the call in the iteration order of attachedViews, each with the same
            // argument value.
            for (WatchView view : this.attachedViews) {
                view.setDrinkIcon(drinkIcon);
            }
            // getStrategy gets the command only after every view ran the call. An exception thrown
            // by a view skips this step.
            this.commands.getStrategy(setDrinkIconCommand);
        }
    }

    /**
     * WatchPresenter calls this on first attach and again on each language change while a drink is
     * set, so several title commands can be built over the screen's life.
     */
    @Override
    public final void setDrinkTitle(String drinkTitle) {
        SetDrinkTitleCommand setDrinkTitleCommand = new SetDrinkTitleCommand(drinkTitle);
        this.commands.enqueue(setDrinkTitleCommand);
        if (this.attachedViews != null && !this.attachedViews.isEmpty()) {
            for (WatchView view : this.attachedViews) {
                view.setDrinkTitle(drinkTitle);
            }
            this.commands.getStrategy(setDrinkTitleCommand);
        }
    }

    /**
     * Carries no arguments, so every SetTappedThumbCommand repeats the same call, yet each
     * invocation still builds and enqueues a fresh instance.
     */
    @Override
    public final void setTappedThumb() {
        SetTappedThumbCommand setTappedThumbCommand = new SetTappedThumbCommand();
        this.commands.enqueue(setTappedThumbCommand);
        if (this.attachedViews != null && !this.attachedViews.isEmpty()) {
            for (WatchView value : this.attachedViews) {
                value.setTappedThumb();
            }
            this.commands.getStrategy(setTappedThumbCommand);
        }
    }

    /**
     * WatchPresenter passes the fixed value 49 on first attach, and no bound is checked here, so
     * any int reaches the views.
     */
    @Override
    public final void setVolumeProgress(int volumeProgress) {
        SetVolumeProgressCommand setVolumeProgressCommand = new SetVolumeProgressCommand(volumeProgress);
        this.commands.enqueue(setVolumeProgressCommand);
        if (this.attachedViews != null && !this.attachedViews.isEmpty()) {
            for (WatchView view : this.attachedViews) {
                view.setVolumeProgress(volumeProgress);
            }
            this.commands.getStrategy(setVolumeProgressCommand);
        }
    }

    /**
     * This method formats nothing, so the string reaches the views and the command exactly as
     * given.
     */
    @Override
    public final void setVolume(String volume) {
        SetVolumeCommand setVolumeCommand = new SetVolumeCommand(volume);
        this.commands.enqueue(setVolumeCommand);
        if (this.attachedViews != null && !this.attachedViews.isEmpty()) {
            for (WatchView view : this.attachedViews) {
                view.setVolume(volume);
            }
            this.commands.getStrategy(setVolumeCommand);
        }
    }

    /**
     * Builds a SetIdleThumbCommand, whose type and name differ from the tapped variant, so the two
     * thumb states are recorded as separate commands.
     */
    @Override
    public final void setIdleThumb() {
        SetIdleThumbCommand setIdleThumbCommand = new SetIdleThumbCommand();
        this.commands.enqueue(setIdleThumbCommand);
        if (this.attachedViews != null && !this.attachedViews.isEmpty()) {
            for (WatchView watchView : this.attachedViews) {
                watchView.setIdleThumb();
            }
            this.commands.getStrategy(setIdleThumbCommand);
        }
    }

    /**
     * Called from WatchPresenter.closeView, and the close command is enqueued even when no view is
     * attached, like every other call.
     */
    @Override
    public final void close() {
        CloseCommand closeCommand = new CloseCommand();
        this.commands.enqueue(closeCommand);
        if (this.attachedViews != null && !this.attachedViews.isEmpty()) {
            for (WatchView watchView : this.attachedViews) {
                watchView.close();
            }
            this.commands.getStrategy(closeCommand);
        }
    }

    /**
     * The label comes from onFirstViewAttach and from the language handler, each time as a newly
     * localized string for title_add.
     */
    @Override
    public final void setAddBtnLabel(String label) {
        SetAddBtnLabelCommand setAddBtnLabelCommand = new SetAddBtnLabelCommand(label);
        this.commands.enqueue(setAddBtnLabelCommand);
        if (this.attachedViews != null && !this.attachedViews.isEmpty()) {
            for (WatchView watchView : this.attachedViews) {
                watchView.setAddBtnLabel(label);
            }
            this.commands.getStrategy(setAddBtnLabelCommand);
        }
    }

    /**
     * Sent by the language handler and by the imperial handler, the latter only after it reloads
     * the unit flag into calculationInteractor.
     */
    @Override
    public final void refreshProgress() {
        RefreshProgressCommand refreshProgressCommand = new RefreshProgressCommand();
        this.commands.enqueue(refreshProgressCommand);
        if (this.attachedViews != null && !this.attachedViews.isEmpty()) {
            for (WatchView watchView : this.attachedViews) {
                watchView.refreshProgress();
            }
            this.commands.getStrategy(refreshProgressCommand);
        }
    }

    /**
     * WatchPresenter calls this with a new RetryConnectionListener on each false connection state,
     * so each showError builds a command holding a different listener.
     */
    @Override
    public final void showError(int iconResId, int messageResId, View.OnClickListener listener) {
        // The command keeps the listener, and a RetryConnectionListener keeps its presenter, so
        // the presenter stays reachable for as long as this command is held.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(iconResId, messageResId, listener);
        this.commands.enqueue(showErrorCommand);
        if (this.attachedViews != null && !this.attachedViews.isEmpty()) {
            for (WatchView watchView : this.attachedViews) {
                // The views and the command get the same listener object, so a click on a live
                // view and one on a replayed view reach the same presenter.
                watchView.showError(iconResId, messageResId, listener);
            }
            this.commands.getStrategy(showErrorCommand);
        }
    }

    /**
     * Called when the connection state emits true, and it carries no data, so every
     * HideErrorCommand does the same thing.
     */
    @Override
    public final void hideError() {
        HideErrorCommand hideErrorCommand = new HideErrorCommand();
        this.commands.enqueue(hideErrorCommand);
        if (this.attachedViews != null && !this.attachedViews.isEmpty()) {
            for (WatchView watchView : this.attachedViews) {
                watchView.hideError();
            }
            this.commands.getStrategy(hideErrorCommand);
        }
    }

    /**
     * Each command repeats its call on the view given to apply(). The view is cast to WatchView, so
     * a view of another type throws ClassCastException.
     */
    public final class SetDrinkIconCommand extends com.telbelix.viewstate.ViewCommand {
        /**
         * Fields are public final, so the stored argument can be read after construction but never
         * changed.
         */
        public final int drinkIcon;

        /**
         * Constructors are package-private, so only code in this package builds commands, and as
         * inner classes each instance also holds its enclosing WatchViewCommands.
         */
        SetDrinkIconCommand(int drinkIcon) {
            // Each command passes its method name as a string. Keep the string in step with the
            // method when renaming.
            super("setDrinkIcon", com.telbelix.viewstate.strategy.SingleStateStrategy.class);
            this.drinkIcon = drinkIcon;
        }

        /**
         * apply reads only the stored field, so replaying the command gives the view exactly the
         * value that the original call received.
         */
        @Override
        public final void apply(MvpView view) {
            ((WatchView) view).setDrinkIcon(this.drinkIcon);
        }
    }

    /**
     * A null drinkTitle is stored and replayed as null, and nothing here puts a default in its
     * place.
     */
    public final class SetDrinkTitleCommand extends com.telbelix.viewstate.ViewCommand {
        public final String drinkTitle;

        SetDrinkTitleCommand(String drinkTitle) {
            super("setDrinkTitle", com.telbelix.viewstate.strategy.SingleStateStrategy.class);
            this.drinkTitle = drinkTitle;
        }

        @Override
        public final void apply(MvpView view) {
            ((WatchView) view).setDrinkTitle(this.drinkTitle);
        }
    }

    /**
     * Holds no state, so all instances behave alike and only its name string and strategy class
     * tell it apart.
     */
    public final class SetTappedThumbCommand extends com.telbelix.viewstate.ViewCommand {
        SetTappedThumbCommand() {
            super("setTappedThumb", com.telbelix.viewstate.strategy.SingleStateStrategy.class);
        }

        @Override
        public final void apply(MvpView view) {
            ((WatchView) view).setTappedThumb();
        }
    }

    /**
     * volumeProgress is kept as a plain int, so a value outside a view's range is passed on
     * unchanged.
     */
    public final class SetVolumeProgressCommand extends com.telbelix.viewstate.ViewCommand {
        public final int volumeProgress;

        SetVolumeProgressCommand(int volumeProgress) {
            super("setVolumeProgress", com.telbelix.viewstate.strategy.SingleStateStrategy.class);
            this.volumeProgress = volumeProgress;
        }

        @Override
        public final void apply(MvpView view) {
            ((WatchView) view).setVolumeProgress(this.volumeProgress);
        }
    }

    /**
     * Stores the volume string passed to setVolume, and since String is immutable the replayed
     * text equals the original.
     */
    public final class SetVolumeCommand extends com.telbelix.viewstate.ViewCommand {
        public final String volume;

        SetVolumeCommand(String volume) {
            super("setVolume", com.telbelix.viewstate.strategy.SingleStateStrategy.class);
            this.volume = volume;
        }

        @Override
        public final void apply(MvpView view) {
            ((WatchView) view).setVolume(this.volume);
        }
    }

    /**
     * Like SetTappedThumbCommand this carries no data, but it is a separate class with its own
     * name string.
     */
    public final class SetIdleThumbCommand extends com.telbelix.viewstate.ViewCommand {
        SetIdleThumbCommand() {
            super("setIdleThumb", com.telbelix.viewstate.strategy.SingleStateStrategy.class);
        }

        @Override
        public final void apply(MvpView view) {
            ((WatchView) view).setIdleThumb();
        }
    }

    /**
     * label holds the text localized at the time of the call, so a replay shows that text even if
     * the language has changed since.
     */
    public final class SetAddBtnLabelCommand extends com.telbelix.viewstate.ViewCommand {
        public final String label;

        SetAddBtnLabelCommand(String label) {
            super("setAddBtnLabel", com.telbelix.viewstate.strategy.SingleStateStrategy.class);
            this.label = label;
        }

        @Override
        public final void apply(MvpView view) {
            ((WatchView) view).setAddBtnLabel(this.label);
        }
    }

    /**
     * refreshProgress takes no arguments, so the command records only that a refresh was
     * requested.
     */
    public final class RefreshProgressCommand extends com.telbelix.viewstate.ViewCommand {
        RefreshProgressCommand() {
            super("refreshProgress", com.telbelix.viewstate.strategy.SingleStateStrategy.class);
        }

        @Override
        public final void apply(MvpView view) {
            ((WatchView) view).refreshProgress();
        }
    }

    /**
     * The two resource ids are kept as plain ints and passed on unresolved.
     */
    public final class ShowErrorCommand extends com.telbelix.viewstate.ViewCommand {
        public final int iconResId;
        public final int messageResId;
        /**
         * listener is not checked, so a null listener is stored and passed on by apply as it is.
         */
        public final View.OnClickListener listener;

        ShowErrorCommand(int iconResId, int messageResId, View.OnClickListener listener) {
            super("showError", com.telbelix.viewstate.strategy.SingleStateStrategy.class);
            this.iconResId = iconResId;
            this.messageResId = messageResId;
            this.listener = listener;
        }

        /**
         * apply passes all three stored values in the original argument order.
         */
        @Override
        public final void apply(MvpView view) {
            ((WatchView) view).showError(this.iconResId, this.messageResId, this.listener);
        }
    }

    /**
     * HideErrorCommand and ShowErrorCommand have different name strings, so they are recorded as
     * distinct commands.
     */
    public final class HideErrorCommand extends com.telbelix.viewstate.ViewCommand {
        HideErrorCommand() {
            super("hideError", com.telbelix.viewstate.strategy.SingleStateStrategy.class);
        }

        @Override
        public final void apply(MvpView view) {
            ((WatchView) view).hideError();
        }
    }

    /**
     * apply calls close on whatever view it is given, so replaying this command closes that view.
     */
    public final class CloseCommand extends com.telbelix.viewstate.ViewCommand {
        CloseCommand() {
            super("close", com.telbelix.viewstate.strategy.SingleStateStrategy.class);
        }

        @Override
        public final void apply(MvpView view) {
            ((WatchView) view).close();
        }
    }
}
