/*
 * Contract returning a WeeklyBalancePresenter, built fresh on each call in DaggerAppComponent.
 */
package com.caldevo.component.measurement;

import com.caldevo.statistics.WeeklyBalancePresenter;

public interface MeasurementComponent {
    WeeklyBalancePresenter getDisplayComponent();
}
