/*
 * Screen contract for weekly statistics: a label, a graph model with an animation flag, a locale
 * manager, date labels, a highlighted day index and a graph refresh.
 */
package com.caldevo.statistics;

import com.telbelix.MvpView;
import com.caldevo.locale.LocaleManager;
import com.caldevo.model.WearWeeklyBalanceHeightModel;

import java.util.List;

public interface StatisticsView extends MvpView {

    void setStatisticsLabel(String label);

    void setGraph(WearWeeklyBalanceHeightModel model, boolean animating);

    void setResourceManager(LocaleManager resourceManager);

    void fillDates(List<String> dates);

    void highlightCurrentDayLabel(int dayIndex);

    void updateGraph();
}
