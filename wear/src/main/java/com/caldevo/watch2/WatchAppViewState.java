/*
 * Records each WatchAppView call as a ViewCommand that keeps its arguments, and forwards the call
 * to the views attached at that moment. WatchAppPresenterProvider creates a new instance each time
 * it is asked, and the command tags are showError, hideError and showRetryBtn.
 */
package com.caldevo.watch2;

import android.view.View;

import com.telbelix.MvpView;

/**
 * Each call is wrapped in a command and handed to commands.enqueue first. When attachedViews holds
 * views, each view gets the call, and the command then goes to commands.getStrategy.
 */
public final class WatchAppViewState extends com.telbelix.viewstate.MvpViewStateProvider<WatchAppView> implements WatchAppView {
    @Override
    public final void showError(int iconRes, String message, View.OnClickListener listener) {
        // Holds the icon, message and listener, so any view the command is applied to gets the
        // same arguments.
        ShowErrorCommand showErrorCommands = new ShowErrorCommand(iconRes, message, listener);
        this.commands.enqueue(showErrorCommands);
        // With no attached views, the command is only enqueued, and no view is called.
        if (this.attachedViews != null && !this.attachedViews.isEmpty()) {
            for (WatchAppView view : this.attachedViews) {
                view.showError(iconRes, message, listener);
            }
            // Reached only after every attached view has received the call.
            this.commands.getStrategy(showErrorCommands);
        }
    }

    @Override
    public final void hideError() {
        // Carries no arguments, because hiding needs nothing from the caller.
        HideErrorCommand hideErrorCommands = new HideErrorCommand();
        this.commands.enqueue(hideErrorCommands);
        if (this.attachedViews != null && !this.attachedViews.isEmpty()) {
            for (WatchAppView view : this.attachedViews) {
                view.hideError();
            }
            this.commands.getStrategy(hideErrorCommands);
        }
    }

    @Override
    public final void showRetryButton(String text) {
        ShowRetryButtonCommand showRetryButtonCommands = new ShowRetryButtonCommand(text);
        this.commands.enqueue(showRetryButtonCommands);
        if (this.attachedViews != null && !this.attachedViews.isEmpty()) {
            for (WatchAppView view : this.attachedViews) {
                view.showRetryButton(text);
            }
            this.commands.getStrategy(showRetryButtonCommands);
        }
    }

    /**
     * Each command's apply(view) repeats its call on a given view. All three commands here pass
     * SingleStateStrategy.class.
     */
    public final class HideErrorCommand extends com.telbelix.viewstate.ViewCommand {
        HideErrorCommand() {
            super("hideError", com.telbelix.viewstate.strategy.SingleStateStrategy.class);
        }

        @Override
        public final void apply(MvpView view) {
            ((WatchAppView) view).hideError();
        }
    }

    public final class ShowErrorCommand extends com.telbelix.viewstate.ViewCommand {
        /**
         * Final fields: a command always repeats the arguments of the call that created it.
         */
        public final View.OnClickListener listener;
        public final String message;
        public final int iconRes;

        ShowErrorCommand(int iconRes, String message, View.OnClickListener listener) {
            // The tag matches the view method name here.
            super("showError", com.telbelix.viewstate.strategy.SingleStateStrategy.class);
            this.iconRes = iconRes;
            this.message = message;
            this.listener = listener;
        }

        @Override
        public final void apply(MvpView view) {
            ((WatchAppView) view).showError(this.iconRes, this.message, this.listener);
        }
    }

    public final class ShowRetryButtonCommand extends com.telbelix.viewstate.ViewCommand {
        public final String text;

        ShowRetryButtonCommand(String text) {
            // The tag is showRetryBtn, which differs from the method name showRetryButton.
            super("showRetryBtn", com.telbelix.viewstate.strategy.SingleStateStrategy.class);
            this.text = text;
        }

        @Override
        public final void apply(MvpView view) {
            ((WatchAppView) view).showRetryButton(this.text);
        }
    }
}
