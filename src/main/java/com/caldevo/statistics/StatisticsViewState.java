package com.caldevo.statistics;

import com.a.a.f;
import com.caldevo.locale.LocaleManager;
import com.caldevo.model.WearWeeklyBalanceHeightModel;

import java.util.List;

/**
 * Same pattern as WatchAppViewState: each call becomes a command, is handed to this.a.a, reaches
 * each view in this.b, and then goes to this.a.b.
 */
public final class StatisticsViewState extends com.a.a.b.a_2<StatisticsView> implements StatisticsView {
    @Override
    public final void setGraph(WearWeeklyBalanceHeightModel model, boolean animating) {
        // The model is held by reference, so later changes to it show up when the command is
        // repeated.
        SetGraphCommand setGraphCommands = new SetGraphCommand(model, animating);
        this.a.a(setGraphCommands);
        // With no views in this.b, the command is only handed to this.a.a, and no view is called.
        if (this.b != null && !this.b.isEmpty()) {
            for (StatisticsView view : this.b) {
                view.setGraph(model, animating);
            }
            this.a.b(setGraphCommands);
        }
    }

    @Override
    public final void setResourceManager2(LocaleManager resourceManager) {
        SetResourceManagerCommand setResourceManagerCommands = new SetResourceManagerCommand(resourceManager);
        this.a.a(setResourceManagerCommands);
        if (this.b != null && !this.b.isEmpty()) {
            for (StatisticsView view : this.b) {
                view.setResourceManager2(resourceManager);
            }
            this.a.b(setResourceManagerCommands);
        }
    }

    @Override
    public final void setStatisticsLabel(String string) {
        SetStatisticsLabelCommand setStatisticsLabelCommands = new SetStatisticsLabelCommand(string);
        this.a.a(setStatisticsLabelCommands);
        if (this.b != null && !this.b.isEmpty()) {
            for (StatisticsView view : this.b) {
                view.setStatisticsLabel(string);
            }
            this.a.b(setStatisticsLabelCommands);
        }
    }

    @Override
    public final void fillDates(List<String> dates) {
        // The list is stored without a copy. Changing it afterwards changes what a repeated
        // fillDates delivers.
        FillDatesCommand fillDatesCommands = new FillDatesCommand(dates);
        this.a.a(fillDatesCommands);
        if (this.b != null && !this.b.isEmpty()) {
            for (StatisticsView view : this.b) {
                view.fillDates(dates);
            }
            this.a.b(fillDatesCommands);
        }
    }

    @Override
    public final void highlightCurrentDayLabel(int currentDay) {
        // Called highlightCurrentDayLabel with currentDay, but stored in the command as dayIndex.
        HighlightCurrentDayLabelCommand highlightCurrentDayLabelCommands = new HighlightCurrentDayLabelCommand(currentDay);
        this.a.a(highlightCurrentDayLabelCommands);
        if (this.b != null && !this.b.isEmpty()) {
            for (StatisticsView view : this.b) {
                view.highlightCurrentDayLabel(currentDay);
            }
            this.a.b(highlightCurrentDayLabelCommands);
        }
    }

    @Override
    public final void updateGraph() {
        UpdateGraphCommand updateGraphCommands = new UpdateGraphCommand();
        this.a.a(updateGraphCommands);
        if (this.b != null && !this.b.isEmpty()) {
            for (StatisticsView view : this.b) {
                view.updateGraph();
            }
            this.a.b(updateGraphCommands);
        }
    }

    public final class HighlightCurrentDayLabelCommand extends com.a.a.b.b_2 {
        public final int dayIndex;

        HighlightCurrentDayLabelCommand(int dayIndex) {
            // Every command in this class passes b_2.class, while the watch screen's commands pass
            // a_2.class.
            super("highlightCurrentDayLabel", com.a.a.b.a.b_2.class);
            this.dayIndex = dayIndex;
        }

        @Override
        public final void a(f view) {
            ((StatisticsView) view).highlightCurrentDayLabel(this.dayIndex);
        }
    }

    /**
     * Carries no data. Repeating it only calls updateGraph again.
     */
    public final class UpdateGraphCommand extends com.a.a.b.b_2 {
        UpdateGraphCommand() {
            super("updateGraph", com.a.a.b.a.b_2.class);
        }

        @Override
        public final void a(f view) {
            ((StatisticsView) view).updateGraph();
        }
    }

    public final class SetStatisticsLabelCommand extends com.a.a.b.b_2 {
        public final String label;

        SetStatisticsLabelCommand(String label) {
            super("setStatisticsLabel", com.a.a.b.a.b_2.class);
            this.label = label;
        }

        @Override
        public final void a(f view) {
            ((StatisticsView) view).setStatisticsLabel(this.label);
        }
    }

    public final class FillDatesCommand extends com.a.a.b.b_2 {
        public final List<String> dates;

        FillDatesCommand(List<String> dates) {
            super("fillDates", com.a.a.b.a.b_2.class);
            this.dates = dates;
        }

        @Override
        public final void a(f view) {
            ((StatisticsView) view).fillDates(this.dates);
        }
    }

    public final class SetGraphCommand extends com.a.a.b.b_2 {
        public final WearWeeklyBalanceHeightModel model;
        /**
         * The animating flag is kept with the model, so a repeat animates just as the first call
         * did.
         */
        public final boolean animating;

        SetGraphCommand(WearWeeklyBalanceHeightModel model, boolean animating) {
            super("setGraph", com.a.a.b.a.b_2.class);
            this.model = model;
            this.animating = animating;
        }

        @Override
        public final void a(f view) {
            ((StatisticsView) view).setGraph(this.model, this.animating);
        }
    }

    public final class SetResourceManagerCommand extends com.a.a.b.b_2 {
        public final LocaleManager resourceManager;

        SetResourceManagerCommand(LocaleManager resourceManager) {
            // The tag is "setResourceManager", though the method it repeats is
            // setResourceManager2.
            super("setResourceManager", com.a.a.b.a.b_2.class);
            this.resourceManager = resourceManager;
        }

        @Override
        public final void a(f view) {
            ((StatisticsView) view).setResourceManager2(this.resourceManager);
        }
    }
}
