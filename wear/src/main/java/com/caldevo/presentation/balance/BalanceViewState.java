/*
 * Records each BalanceView call as a ViewCommand so it can be queued, and passes the call straight
 * on to any views attached at that moment. Every public method follows the same order: build a
 * command from the call's arguments, enqueue it on commands, then call the same method on each
 * attached view and hand the command to commands.getStrategy, but only when attachedViews is
 * non-null and non-empty. Each nested command keeps its arguments in final fields, and its apply
 * repeats the original call with those values. BalancePresenterProvider creates a new instance
 * each time it is asked.
 */
package com.caldevo.presentation.balance;

import android.content.res.Configuration;
import android.os.Bundle;

import com.telbelix.MvpView;
import com.telbelix.viewstate.MvpViewStateProvider;
import com.telbelix.viewstate.ViewCommand;
import com.telbelix.viewstate.strategy.SingleStateStrategy;
import com.caldevo.locale.LocaleManager;
import com.caldevo.model.Drink;

import java.util.List;

/**
 * Buffers view calls as commands. Each call is queued through mViewCommands and applied to every
 * attached view. With AddToEndSingleStrategy only the latest command of each class is kept, at the
 * end of the queue, and it is replayed to views that attach later.
 */
public final class BalanceViewState extends MvpViewStateProvider<BalanceView> implements BalanceView {

    /**
     * Stays queued, so a view that attaches later also scrolls to top.
     */
    public final class ScrollToTopCommand extends ViewCommand {
        /**
         * The name given to super matches the BalanceView method that apply calls, and all eight
         * command classes pair it with SingleStateStrategy.
         */
        ScrollToTopCommand() {
            super("scrollToTop", SingleStateStrategy.class);
        }

        /**
         * The view is cast to BalanceView, so passing any other MvpView type throws
         * ClassCastException.
         */
        @Override
        public final void apply(MvpView view) {
            ((BalanceView) view).scrollToTop();
        }
    }

    public final class SetItemsCommand extends ViewCommand {
        /**
         * The constructor stores the caller's reference, so a replay shows whatever this list
         * holds when apply runs, not what it held when queued.
         */
        public final List<Drink> drinks;

        /**
         * Holds the list reference as given, without copying it.
         */
        SetItemsCommand(List<Drink> drinks) {
            super("setItems", SingleStateStrategy.class);
            this.drinks = drinks;
        }

        @Override
        public final void apply(MvpView manager) {
            ((BalanceView) manager).setItems(this.drinks);
        }
    }

    /**
     * Stays queued after it is applied, so each view that attaches later receives this bundle
     * again.
     */
    public final class ShowDrinkAdditionCommand extends ViewCommand {
        /**
         * This is the same Bundle object the caller passed, so changes made to it after queuing
         * also appear on replay.
         */
        public final Bundle bundle;

        ShowDrinkAdditionCommand(Bundle bundle) {
            super("showDrinkAddition", SingleStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public final void apply(MvpView manager) {
            ((BalanceView) manager).showDrinkAddition(this.bundle);
        }
    }

    /**
     * Carries the LocaleManager, so a view that attaches later can rebuild its adapter.
     */
    public final class InitAdapterCommand extends ViewCommand {
        public final LocaleManager resourceManager;

        InitAdapterCommand(LocaleManager resourceManager) {
            super("initAdapter", SingleStateStrategy.class);
            this.resourceManager = resourceManager;
        }

        @Override
        public final void apply(MvpView manager) {
            ((BalanceView) manager).initAdapter(this.resourceManager);
        }
    }

    /**
     * refreshBalance passes an empty string while the goal is 0, and that empty text is queued and
     * replayed like any other.
     */
    public final class ShowMainBalanceTextCommand extends ViewCommand {
        public final String text;

        ShowMainBalanceTextCommand(String text) {
            super("showMainBalanceText", SingleStateStrategy.class);
            this.text = text;
        }

        @Override
        public final void apply(MvpView manager) {
            ((BalanceView) manager).showMainBalanceText(this.text);
        }
    }

    /**
     * Replay also sends the stored previousPercent, so a view that attaches later repeats the same
     * transition.
     */
    public final class ShowPercentsCommand extends ViewCommand {
        public final int percent;
        public final int previousPercent;
        public final String suffix;

        /**
         * The parameter order is previousPercent then percent, matching showPercents. For example,
         * a lastPercent of 40 and a new value of 61 give the command (40, 61, "%").
         */
        ShowPercentsCommand(int previousPercent, int percent, String suffix) {
            super("showPercents", SingleStateStrategy.class);
            this.previousPercent = previousPercent;
            this.percent = percent;
            this.suffix = suffix;
        }

        @Override
        public final void apply(MvpView manager) {
            ((BalanceView) manager).showPercents(this.previousPercent, this.percent, this.suffix);
        }
    }

    /**
     * The class name spells out Label, but the name given to super is "setDrinkLblText", which
     * matches the interface method.
     */
    public final class SetDrinkLabelTextCommand extends ViewCommand {
        public final String text;

        SetDrinkLabelTextCommand(String text) {
            super("setDrinkLblText", SingleStateStrategy.class);
            this.text = text;
        }

        @Override
        public final void apply(MvpView manager) {
            ((BalanceView) manager).setDrinkLblText(this.text);
        }
    }

    public final class UpdateConfigurationCommand extends ViewCommand {
        public final Configuration configuration;

        /**
         * onFirstViewAttach sends a configuration built from the stored language index, so replay
         * restores that locale.
         */
        UpdateConfigurationCommand(Configuration configuration) {
            super("updateConfiguration", SingleStateStrategy.class);
            this.configuration = configuration;
        }

        @Override
        public final void apply(MvpView manager) {
            ((BalanceView) manager).updateConfiguration(this.configuration);
        }
    }

    @Override
    public final void scrollToTop() {
        // A new command object is created for every call, even though it carries no arguments.
        ScrollToTopCommand command = new ScrollToTopCommand();
        // Enqueueing comes before the attached-view check, so the command is recorded even when no
        // view is attached.
        this.commands.enqueue(command);
        // The command is queued by beforeApply whether or not views are attached. When none are,
        // it reaches the view on its next attach and afterApply is skipped.
        if (this.attachedViews != null && (this.attachedViews.isEmpty() ^ true)) {
            // The loop runs only when attachedViews is non-null and non-empty; the expression
            // isEmpty() ^ true is simply a negation.
            for (BalanceView view : this.attachedViews) {
                view.scrollToTop();
            }
            // Reached only after every attached view has received the call, and skipped when no
            // view is attached.
            this.commands.getStrategy(command);
        }
    }

    @Override
    public final void setItems(List<Drink> drinks) {
        // BalancePresenter passes dataInteractor.getSortedDrinks() here on attach and on each
        // "/sortDrinks", "/balance" or "/favouriteDrink" path.
        SetItemsCommand command = new SetItemsCommand(drinks);
        this.commands.enqueue(command);
        if (this.attachedViews != null && (this.attachedViews.isEmpty() ^ true)) {
            for (BalanceView view : this.attachedViews) {
                // Each view receives the same list reference that the queued command holds.
                view.setItems(drinks);
            }
            this.commands.getStrategy(command);
        }
    }

    @Override
    public final void showDrinkAddition(Bundle bundle) {
        // None of the BalancePresenter code shown calls this, so it is reached only from other
        // callers.
        ShowDrinkAdditionCommand command = new ShowDrinkAdditionCommand(bundle);
        this.commands.enqueue(command);
        if (this.attachedViews != null && (this.attachedViews.isEmpty() ^ true)) {
            for (BalanceView view : this.attachedViews) {
                view.showDrinkAddition(bundle);
            }
            this.commands.getStrategy(command);
        }
    }

    @Override
    public final void initAdapter(LocaleManager resourceManager) {
        // onFirstViewAttach calls this before its first setItems, so the command queued here comes
        // ahead of the drinks.
        InitAdapterCommand command = new InitAdapterCommand(resourceManager);
        this.commands.enqueue(command);
        if (this.attachedViews != null && (this.attachedViews.isEmpty() ^ true)) {
            for (BalanceView view : this.attachedViews) {
                view.initAdapter(resourceManager);
            }
            this.commands.getStrategy(command);
        }
    }

    @Override
    public final void showMainBalanceText(String balance) {
        // Called on each balance refresh, so a language or unit change queues a new text in the
        // format of that moment.
        ShowMainBalanceTextCommand command = new ShowMainBalanceTextCommand(balance);
        this.commands.enqueue(command);
        if (this.attachedViews != null && (this.attachedViews.isEmpty() ^ true)) {
            for (BalanceView view : this.attachedViews) {
                view.showMainBalanceText(balance);
            }
            this.commands.getStrategy(command);
        }
    }

    @Override
    public final void showPercents(int previousPercent, int percent, String percentText) {
        // The stored previousPercent lets a replay repeat the same step, for example 40 to 61,
        // instead of starting from zero.
        ShowPercentsCommand command = new ShowPercentsCommand(previousPercent, percent, percentText);
        this.commands.enqueue(command);
        if (this.attachedViews != null && (this.attachedViews.isEmpty() ^ true)) {
            for (BalanceView view : this.attachedViews) {
                view.showPercents(previousPercent, percent, percentText);
            }
            this.commands.getStrategy(command);
        }
    }

    @Override
    public final void updateConfiguration(Configuration configuration) {
        // onFirstViewAttach makes this call before its own setDrinkLblText, initAdapter and
        // setItems calls, so it is queued ahead of them.
        UpdateConfigurationCommand command = new UpdateConfigurationCommand(configuration);
        this.commands.enqueue(command);
        if (this.attachedViews != null && (this.attachedViews.isEmpty() ^ true)) {
            for (BalanceView view : this.attachedViews) {
                view.updateConfiguration(configuration);
            }
            this.commands.getStrategy(command);
        }
    }

    @Override
    public final void setDrinkLblText(String drinkLabelText) {
        // BalancePresenter resends the localized add-drink label here on attach and on every
        // language change.
        SetDrinkLabelTextCommand command = new SetDrinkLabelTextCommand(drinkLabelText);
        this.commands.enqueue(command);
        if (this.attachedViews != null && (this.attachedViews.isEmpty() ^ true)) {
            for (BalanceView view : this.attachedViews) {
                view.setDrinkLblText(drinkLabelText);
            }
            this.commands.getStrategy(command);
        }
    }
}
