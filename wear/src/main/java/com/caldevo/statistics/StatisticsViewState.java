/*
 * Records each statistics-screen call as a command and passes it on to any views attached at that
 * moment. Each of the six StatisticsView methods builds its matching command class and passes it
 * to commands.enqueue. Then, only when attachedViews is non-null and non-empty, the method calls
 * the same method on every attached view and hands the command to commands.getStrategy. The
 * commands keep the call's arguments in final fields, and each apply(view) casts the view to
 * StatisticsView and repeats the call with them. Because enqueue runs before any view is called, a
 * command is recorded even when no view is attached.
 */
package com.caldevo.statistics;

import com.telbelix.MvpView;
import com.caldevo.locale.LocaleManager;
import com.caldevo.model.WearWeeklyBalanceHeightModel;

import java.util.List;

/**
 * Same pattern as WatchAppViewState: each call becomes a command, is handed to commands.enqueue,
 * reaches each view in attachedViews, and then goes to commands.getStrategy.
 */
public final class StatisticsViewState extends com.telbelix.viewstate.MvpViewStateProvider<StatisticsView> implements StatisticsView {
    /**
     * Both arguments reach each attached view unchanged. With no view attached, a view sees this
     * graph only if the command's apply is called later.
     */
    @Override
    public final void setGraph(WearWeeklyBalanceHeightModel model, boolean animating) {
        // The model is held by reference, so later changes to it show up when the command is
        // repeated.
        SetGraphCommand setGraphCommands = new SetGraphCommand(model, animating);
        this.commands.enqueue(setGraphCommands);
        // With no attached views, the command is only enqueued, and no view is called.
        if (this.attachedViews != null && !this.attachedViews.isEmpty()) {
            for (StatisticsView view : this.attachedViews) {
                view.setGraph(model, animating);
            }
            this.commands.getStrategy(setGraphCommands);
        }
    }

    /**
     * The LocaleManager is kept by reference in the command, like the model in setGraph, so a
     * later apply hands over the same instance.
     */
    @Override
    public final void setResourceManager(LocaleManager resourceManager) {
        SetResourceManagerCommand setResourceManagerCommands = new SetResourceManagerCommand(resourceManager);
        this.commands.enqueue(setResourceManagerCommands);
        if (this.attachedViews != null && !this.attachedViews.isEmpty()) {
            for (StatisticsView view : this.attachedViews) {
                view.setResourceManager(resourceManager);
            }
            this.commands.getStrategy(setResourceManagerCommands);
        }
    }

    /**
     * A null label is not checked here. It is stored in the command and passed to each view as
     * given.
     */
    @Override
    public final void setStatisticsLabel(String string) {
        SetStatisticsLabelCommand setStatisticsLabelCommands = new SetStatisticsLabelCommand(string);
        this.commands.enqueue(setStatisticsLabelCommands);
        if (this.attachedViews != null && !this.attachedViews.isEmpty()) {
            for (StatisticsView view : this.attachedViews) {
                view.setStatisticsLabel(string);
            }
            this.commands.getStrategy(setStatisticsLabelCommands);
        }
    }

    @Override
    public final void fillDates(List<String> dates) {
        // The list is stored without a copy. Changing it afterwards changes what a repeated
        // fillDates delivers.
        FillDatesCommand fillDatesCommands = new FillDatesCommand(dates);
        this.commands.enqueue(fillDatesCommands);
        if (this.attachedViews != null && !this.attachedViews.isEmpty()) {
            for (StatisticsView view : this.attachedViews) {
                view.fillDates(dates);
            }
            this.commands.getStrategy(fillDatesCommands);
        }
    }

    /**
     * The index is not changed on the way through. For example, 3 reaches each view as 3 now and
     * as dayIndex 3 when apply runs.
     */
    @Override
    public final void highlightCurrentDayLabel(int currentDay) {
        // Called highlightCurrentDayLabel with currentDay, but stored in the command as dayIndex.
        HighlightCurrentDayLabelCommand highlightCurrentDayLabelCommands = new HighlightCurrentDayLabelCommand(currentDay);
        this.commands.enqueue(highlightCurrentDayLabelCommands);
        if (this.attachedViews != null && !this.attachedViews.isEmpty()) {
            for (StatisticsView view : this.attachedViews) {
                view.highlightCurrentDayLabel(currentDay);
            }
            this.commands.getStrategy(highlightCurrentDayLabelCommands);
        }
    }

    /**
     * The command is created anew on every call, so two updateGraph calls enqueue two separate
     * command objects.
     */
    @Override
    public final void updateGraph() {
        UpdateGraphCommand updateGraphCommands = new UpdateGraphCommand();
        this.commands.enqueue(updateGraphCommands);
        if (this.attachedViews != null && !this.attachedViews.isEmpty()) {
            for (StatisticsView view : this.attachedViews) {
                view.updateGraph();
            }
            this.commands.getStrategy(updateGraphCommands);
        }
    }

    /**
     * The index is held as a primitive int, so unlike the list, model or manager commands, nothing
     * can change what a later apply delivers.
     */
    public final class HighlightCurrentDayLabelCommand extends com.telbelix.viewstate.ViewCommand {
        public final int dayIndex;

        HighlightCurrentDayLabelCommand(int dayIndex) {
            // Every command in this class passes AddToEndStrategy.class, while the watch screen's
            // commands pass SingleStateStrategy.class.
            super("highlightCurrentDayLabel", com.telbelix.viewstate.strategy.AddToEndStrategy.class);
            this.dayIndex = dayIndex;
        }

        @Override
        public final void apply(MvpView view) {
            ((StatisticsView) view).highlightCurrentDayLabel(this.dayIndex);
        }
    }

    /**
     * Carries no data. Repeating it only calls updateGraph again.
     */
    public final class UpdateGraphCommand extends com.telbelix.viewstate.ViewCommand {
        UpdateGraphCommand() {
            super("updateGraph", com.telbelix.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public final void apply(MvpView view) {
            ((StatisticsView) view).updateGraph();
        }
    }

    /**
     * As with every command here, the tag passed to super is the view method's name.
     */
    public final class SetStatisticsLabelCommand extends com.telbelix.viewstate.ViewCommand {
        public final String label;

        SetStatisticsLabelCommand(String label) {
            super("setStatisticsLabel", com.telbelix.viewstate.strategy.AddToEndStrategy.class);
            this.label = label;
        }

        @Override
        public final void apply(MvpView view) {
            ((StatisticsView) view).setStatisticsLabel(this.label);
        }
    }

    /**
     * apply casts its argument to StatisticsView, so passing a view of any other type throws
     * ClassCastException, as it does for all six commands.
     */
    public final class FillDatesCommand extends com.telbelix.viewstate.ViewCommand {
        public final List<String> dates;

        FillDatesCommand(List<String> dates) {
            super("fillDates", com.telbelix.viewstate.strategy.AddToEndStrategy.class);
            this.dates = dates;
        }

        @Override
        public final void apply(MvpView view) {
            ((StatisticsView) view).fillDates(this.dates);
        }
    }

    /**
     * This is the only command with two fields, because setGraph is the only two-argument call.
     * apply passes them back in their original order.
     */
    public final class SetGraphCommand extends com.telbelix.viewstate.ViewCommand {
        public final WearWeeklyBalanceHeightModel model;
        /**
         * The animating flag is kept with the model, so a repeat animates just as the first call
         * did.
         */
        public final boolean animating;

        SetGraphCommand(WearWeeklyBalanceHeightModel model, boolean animating) {
            super("setGraph", com.telbelix.viewstate.strategy.AddToEndStrategy.class);
            this.model = model;
            this.animating = animating;
        }

        @Override
        public final void apply(MvpView view) {
            ((StatisticsView) view).setGraph(this.model, this.animating);
        }
    }

    /**
     * The constructor has no access modifier, so only code in this package can create these
     * commands, and the same holds for the other five.
     */
    public final class SetResourceManagerCommand extends com.telbelix.viewstate.ViewCommand {
        public final LocaleManager resourceManager;

        SetResourceManagerCommand(LocaleManager resourceManager) {
            super("setResourceManager", com.telbelix.viewstate.strategy.AddToEndStrategy.class);
            this.resourceManager = resourceManager;
        }

        @Override
        public final void apply(MvpView view) {
            ((StatisticsView) view).setResourceManager(this.resourceManager);
        }
    }
}
