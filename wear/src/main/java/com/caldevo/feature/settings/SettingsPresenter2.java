/*
 * Reads the imperial-units flag once from the data interactor when constructed. Later storage
 * changes are not seen unless the public imperial field is reassigned.
 */
package com.caldevo.feature.settings;

import com.caldevo.drinks.DrinkListInteractor;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsPresenter2 {
    /**
     * A single shared DefaultMarker, made through the byte-taking constructor, which only
     * delegates to the private one.
     */
    public static final DefaultMarker MARKER = new DefaultMarker((byte) 0);
    public final DrinkListInteractor dataInteractor;
    public boolean imperial;

    public SettingsPresenter2(DrinkListInteractor dataInteractor) {
        Intrinsics.checkParameterIsNotNull(dataInteractor, "dataInteractor");
        this.dataInteractor = dataInteractor;
        this.imperial = this.dataInteractor.dataRepository.isImperialMeasurement();
    }

    public static final class DefaultMarker {
        private DefaultMarker() {

        }

        public DefaultMarker(byte b) {
            this();
        }
    }
}
