/*
 * Draws a seven-day bar graph with a ruler, date labels and a title, and is the view that
 * WeeklyBalancePresenter drives. onViewCreated collects the seven progress bars in day order.
 * After the first layout pass it gives the presenter a scale taken from the ruler's height.
 * setGraph then sizes, colours, shows or hides each bar from a weekly model and hands the ruler
 * its values. Views are cached by resource id and the cache is emptied in onDestroyView, so
 * lookups after the view is recreated find the new views.
 */
package com.caldevo.ui.stats;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caldevo.locale.LocaleManager;
import com.caldevo.di.AppInjector;
import com.caldevo.model.WearDayBalanceModel;
import com.caldevo.model.WearWeeklyBalanceHeightModel;
import com.caldevo.statistics.StatisticsView;
import com.caldevo.statistics.WeeklyBalancePresenter;
import com.caldevo.ui.StatisticsRulerView;
import com.caldevo.ui.base.BaseFragment;
import com.caldevo.locale.android.ResourcesKt;
import com.caldevo.locale.android.ViewKt;
import com.zenlarex.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class WeeklyStatsFragment extends BaseFragment implements StatisticsView {

    public static final Companion Companion = new Companion((byte) 0);
    public WeeklyBalancePresenter presenter;
    private HashMap viewCache;
    private final int layoutId;
    /**
     * Holds the seven day bars in fixed order, first to seventh. The list is set in onViewCreated,
     * so setGraph can only run after that.
     */
    private List<? extends ProgressBar> progressBars;

    @Override
    public final View findView(int resId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(Integer.valueOf(resId));
        if (view == null) {
            View rootView = this.getView();
            // Before the view exists, or after it is gone, there is nothing to search, so null is
            // returned and nothing is cached.
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(resId);
            this.viewCache.put(Integer.valueOf(resId), view);
        }

        return view;
    }

    // re-applies the values the ruler already holds
    @Override
    public final void updateGraph() {
        StatisticsRulerView rulerView = (StatisticsRulerView) this.findView(R.id.graphRuler);
        rulerView.setValues(rulerView.values);
    }

    public static WeeklyBalancePresenter providePresenter() {
        return AppInjector.Companion.getInstance().getSubcomponent().getMeasurementComponent()
                .getDisplayComponent();
    }


    @Override
    public final void setStatisticsLabel(String title) {
        TextView statsTitle = (TextView) this.findView(R.id.statsTitle);
        statsTitle.setText(title);
    }

    @Override
    public final void fillDates(List<String> dates) {
        TextView firstDayProgressText = (TextView) this.findView(R.id.firstDayProgressText);
        firstDayProgressText.setText(dates.get(0));
        TextView secondDayProgressText = (TextView) this.findView(R.id.secondDayProgressText);
        secondDayProgressText.setText(dates.get(1));
        TextView thirdDayProgressText = (TextView) this.findView(R.id.thirdDayProgressText);
        thirdDayProgressText.setText(dates.get(2));
        TextView fourthDayProgressText = (TextView) this.findView(R.id.fourthDayProgressText);
        fourthDayProgressText.setText(dates.get(3));
        TextView fifthDayProgressText = (TextView) this.findView(R.id.fifthDayProgressText);
        fifthDayProgressText.setText(dates.get(4));
        TextView sixthDayProgressText = (TextView) this.findView(R.id.sixthDayProgressText);
        sixthDayProgressText.setText(dates.get(5));
        TextView seventhDayProgressText = (TextView) this.findView(R.id.seventhDayProgressText);
        seventhDayProgressText.setText(dates.get(6));
    }

    @Override
    public final void highlightCurrentDayLabel(int currentDay) {
        // The labels are walked in day order so each position can be compared with currentDay. A
        // value outside 0 to 6 leaves every label in the default colour.
        Iterable labels = CollectionsKt.listOf(new TextView[]{(TextView) this.findView(R.id.firstDayProgressText), (TextView) this.findView(R.id.secondDayProgressText), (TextView) this.findView(R.id.thirdDayProgressText), (TextView) this.findView(R.id.fourthDayProgressText), (TextView) this.findView(R.id.fifthDayProgressText), (TextView) this.findView(R.id.sixthDayProgressText), (TextView) this.findView(R.id.seventhDayProgressText)});
        int defaultColor = ContextCompat.getColor(getContext(), R.color.weekday_label);
        int index = 0;
        Iterator iterator = labels.iterator();

        while (iterator.hasNext()) {
            Object item = iterator.next();
            int labelIndex = index++;
            TextView label = (TextView) item;
            // the current day is drawn in white (-1)
            label.setTextColor(labelIndex == currentDay ? Color.WHITE : defaultColor);
        }

    }

    @Override
    public final int getLayoutRes() {
        return this.layoutId;
    }

    @Override
    public final void clearViews() {
        // Clearing the cache drops views from the old hierarchy, and the next findView call
        // searches the current one.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ProgressBar firstDayProgress = (ProgressBar) this.findView(R.id.firstDayProgress);
        ProgressBar secondDayProgress = (ProgressBar) this.findView(R.id.secondDayProgress);
        ProgressBar thirdDayProgress = (ProgressBar) this.findView(R.id.thirdDayProgress);
        ProgressBar fourthDayProgress = (ProgressBar) this.findView(R.id.fourthDayProgress);
        ProgressBar fifthDayProgress = (ProgressBar) this.findView(R.id.fifthDayProgress);
        ProgressBar sixthDayProgress = (ProgressBar) this.findView(R.id.sixthDayProgress);
        ProgressBar seventhDayProgress = (ProgressBar) this.findView(R.id.seventhDayProgress);
        this.progressBars = CollectionsKt.listOf(new ProgressBar[]{firstDayProgress, secondDayProgress, thirdDayProgress, fourthDayProgress, fifthDayProgress, sixthDayProgress, seventhDayProgress});
        ConstraintLayout parallaxableContainer = (ConstraintLayout) this.findView(R.id.parallaxableContainer);
        // The work waits for layout, because the ruler's height is 0 until it has been measured.
        parallaxableContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                ConstraintLayout parallaxableContainer = (ConstraintLayout) WeeklyStatsFragment.this.findView(R.id.parallaxableContainer);
                // The listener removes itself on its first call, so the scale is set once rather
                // than on every later layout pass.
                parallaxableContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The presenter must already be bound by the time layout finishes.
                WeeklyBalancePresenter weeklyPresenter = WeeklyStatsFragment.this.presenter;

                // the graph may use the ruler's height minus a small offset
                StatisticsRulerView graphRuler = (StatisticsRulerView) WeeklyStatsFragment.this.findView(R.id.graphRuler);
                int rulerHeight = graphRuler.getHeight();
                Resources resources = WeeklyStatsFragment.this.getResources();
                int offset = resources.getDimensionPixelSize(R.dimen.sp8);
                // For example, a 200 px ruler with sp8 resolving to 16 px gives setScale(184).
                weeklyPresenter.setScale(rulerHeight - offset);
            }
        });
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.clearViews();
    }

    @Override
    public final void setResourceManager(LocaleManager resourceManager) {
        StatisticsRulerView rulerView = (StatisticsRulerView) this.findView(R.id.graphRuler);
        rulerView.setResourceManager(resourceManager);
    }

    @Override
    public final void setGraph(WearWeeklyBalanceHeightModel weeklyModel, boolean imperial) {
        // A labelled block: the loop leaves through break fillBars when the days run out, and the
        // ruler is then updated below.
        fillBars: {
            List<? extends ProgressBar> progresses = this.progressBars;

            Iterator<? extends ProgressBar> barIterator = progresses.iterator();

            while (barIterator.hasNext()) {
                ProgressBar bar = barIterator.next();
                // Every bar starts hidden, so a weekday that has no entry in the model stays
                // hidden.
                ViewKt.hide(bar);
            }

            Iterable days = weeklyModel.days;
            int index = 0;
            Iterator dayIterator = days.iterator();

            while (true) {
                if (!dayIterator.hasNext()) {
                    break fillBars;
                }

                Object item = dayIterator.next();
                int dayIndex = index++;

                WearDayBalanceModel day = (WearDayBalanceModel) item;
                // A new Calendar is made for each day, in the system locale, which decides the
                // first day of the week.
                Calendar calendar = Calendar.getInstance(ResourcesKt.getSystemLocale(this));
                calendar.setTime(day.date);
                // With seven or more days, the n-th day goes to the n-th bar, so a full week must
                // be in order and hold no more than seven days.
                int dayPosition = dayIndex;
                // an incomplete week places each day by its weekday
                if (weeklyModel.days.size() < 7) {
                    if (calendar.getFirstDayOfWeek() == Calendar.MONDAY
                            && calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                        // Sunday goes to the last bar in a Monday-first week.
                        dayPosition = 6;
                    } else {
                        // For example, in a Monday-first week Wednesday gives (4 - 2 + 7) % 7 = 2,
                        // the third bar. In a Sunday-first week it gives (4 - 1 + 7) % 7 = 3.
                        dayPosition = (calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7;
                    }
                }

                progresses = this.progressBars;

                ProgressBar dayProgress = progresses.get(dayPosition);
                // The bar height is step times the required balance, truncated to whole pixels.
                // For example, a step of 2.5 and a balance of 30 give 75.
                dayProgress.getLayoutParams().height = (int) (weeklyModel.step * day.requiredBalance);
                dayProgress.requestLayout();
                // For example, a percentage of 1.25 becomes 125 and picks the overbalanced
                // drawable. Exactly 1.0 becomes 100 and keeps the normal drawable.
                int percentage = (int) (day.percentage * 100.0);
                dayProgress.setProgressDrawable(ContextCompat.getDrawable(dayProgress.getContext(),
                        percentage > 100 ? R.drawable.bg_graph_progress_overbalanced : R.drawable.bg_graph_progress));
                dayProgress.setProgress(percentage);

                // A day with nothing required is hidden even though its height and progress were
                // set above.
                if (day.requiredBalance == 0.0) {
                    ViewKt.hide(dayProgress);
                } else {
                    ViewKt.show(dayProgress);
                }
            }
        }

        StatisticsRulerView graphRuler = (StatisticsRulerView) this.findView(R.id.graphRuler);
        // The unit flag is set before the ruler receives its values.
        graphRuler.setImperialMeasurement(imperial);
        ((StatisticsRulerView) this.findView(R.id.graphRuler)).setValues(weeklyModel.values);
    }

    /**
     * The layout is fixed here and read back through getLayoutRes.
     */
    public WeeklyStatsFragment() {
        this.layoutId = R.layout.f_stats;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }
}
