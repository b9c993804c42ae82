package com.caldevo.watch2;

import android.view.View;

import com.a.a.f;

/**
 * Each call is wrapped in a command and handed to this.a.a first. When this.b holds views, each
 * view gets the call, and the command then goes to this.a.b.
 */
public final class WatchAppViewState extends com.a.a.b.a_2<WatchAppView> implements WatchAppView {
    @Override
    public final void showError(int iconRes, String message, View.OnClickListener listener) {
        ShowErrorCommand showErrorCommands = new ShowErrorCommand(iconRes, message, listener);
        this.a.a(showErrorCommands);
        // With no views in this.b, the command is only handed to this.a.a, and no view is called.
        if (this.b != null && !this.b.isEmpty()) {
            for (WatchAppView view : this.b) {
                view.showError(iconRes, message, listener);
            }
            this.a.b(showErrorCommands);
        }
    }

    @Override
    public final void hideError() {
        HideErrorCommand hideErrorCommands = new HideErrorCommand();
        this.a.a(hideErrorCommands);
        if (this.b != null && !this.b.isEmpty()) {
            for (WatchAppView view : this.b) {
                view.hideError();
            }
            this.a.b(hideErrorCommands);
        }
    }

    @Override
    public final void showRetryButton(String text) {
        ShowRetryButtonCommand showRetryButtonCommands = new ShowRetryButtonCommand(text);
        this.a.a(showRetryButtonCommands);
        if (this.b != null && !this.b.isEmpty()) {
            for (WatchAppView view : this.b) {
                view.showRetryButton(text);
            }
            this.a.b(showRetryButtonCommands);
        }
    }

    /**
     * Each command's a(f) repeats its call on a given view. All three commands here pass
     * a_2.class.
     */
    public final class HideErrorCommand extends com.a.a.b.b_2 {
        HideErrorCommand() {
            super("hideError", com.a.a.b.a.a_2.class);
        }

        @Override
        public final void a(f view) {
            ((WatchAppView) view).hideError();
        }
    }

    public final class ShowErrorCommand extends com.a.a.b.b_2 {
        /**
         * The click listener is kept, so repeating the command restores the reconnect handler as
         * well.
         */
        public final View.OnClickListener listener;
        public final String message;
        public final int iconRes;

        ShowErrorCommand(int iconRes, String message, View.OnClickListener listener) {
            super("showError", com.a.a.b.a.a_2.class);
            this.iconRes = iconRes;
            this.message = message;
            this.listener = listener;
        }

        @Override
        public final void a(f view) {
            ((WatchAppView) view).showError(this.iconRes, this.message, this.listener);
        }
    }

    public final class ShowRetryButtonCommand extends com.a.a.b.b_2 {
        public final String text;

        ShowRetryButtonCommand(String text) {
            // The tag is "showRetryBtn", which, unlike the other tags, is not the method name.
            super("showRetryBtn", com.a.a.b.a.a_2.class);
            this.text = text;
        }

        @Override
        public final void a(f view) {
            ((WatchAppView) view).showRetryButton(this.text);
        }
    }
}
