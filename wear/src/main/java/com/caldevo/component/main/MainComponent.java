/*
 * Contract for the watch app presenter plus factories for the measurement and history
 * subcomponents, each returned new per call.
 */
package com.caldevo.component.main;

import com.caldevo.component.details.DetailsComponent;
import com.caldevo.component.measurement.MeasurementComponent;
import com.caldevo.watch2.WatchAppPresenter;

public interface MainComponent {
	WatchAppPresenter getSettingsComponent();

	MeasurementComponent getMeasurementComponent();

	DetailsComponent getHistoryComponent();
}
