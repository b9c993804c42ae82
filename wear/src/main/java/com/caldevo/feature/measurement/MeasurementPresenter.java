/*
 * Holds a data interactor, a locale manager, a storage holder and a weekly balance request, and
 * adjusts measurements for imperial units. It creates two DecimalFormat objects lazily through the
 * LocaleManager on first access, each with pattern #0.## and truncating rounding. roundMeasurement
 * checks the imperial flag through the data interactor on every call and applies
 * StorageHolder.scale only when the flag is set. DaggerAppComponent builds it with a shared weekly
 * balance request and fresh helpers.
 */
package com.caldevo.feature.measurement;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import com.caldevo.locale.LocaleManager;
import com.caldevo.drinks.DrinkListInteractor;
import com.caldevo.system.manager.StorageHolder;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class MeasurementPresenter {
    // Metadata of the lazily created format properties.
    static final KProperty[] DECIMAL_FORMATS = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MeasurementPresenter.class), "decimalFormat", "getDecimalFormat()Ljava/text/DecimalFormat;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MeasurementPresenter.class), "strongDecimalFormat", "getStrongDecimalFormat()Ljava/text/DecimalFormat;"))};
    /**
     * This is a Kotlin Lazy: its initializer runs on first value access, not in the constructor,
     * so the LocaleManager is asked for a format only when one is used.
     */
    public final Lazy decimalFormat;
    public final com.caldevo.wear.balance.WeeklyBalanceRequest wearableConnectionInteractor;
    /**
     * Its own initializer gives it the same pattern and rounding as decimalFormat, but it is a
     * separate DecimalFormat object.
     */
    public final Lazy strongDecimalFormat;
    public final DrinkListInteractor dataInteractor;
    public final LocaleManager resourceManager;
    public final StorageHolder measurementsManager;

    public MeasurementPresenter(DrinkListInteractor dataInteractor, LocaleManager resourceManager,
            StorageHolder measurementsManager,
            com.caldevo.wear.balance.WeeklyBalanceRequest wearableConnectionInteractor) {
        Intrinsics.checkParameterIsNotNull(dataInteractor, "dataInteractor");
        Intrinsics.checkParameterIsNotNull(resourceManager, "resourceManager");
        Intrinsics.checkParameterIsNotNull(measurementsManager, "measurementsManager");
        Intrinsics.checkParameterIsNotNull(wearableConnectionInteractor, "wearableConnectionInteractor");
        this.dataInteractor = dataInteractor;
        this.resourceManager = resourceManager;
        this.measurementsManager = measurementsManager;
        this.wearableConnectionInteractor = wearableConnectionInteractor;
        final class DecimalFormatProvider extends Lambda implements Function0 {
            DecimalFormatProvider() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // The pattern keeps at most two decimals and at least one integer digit. With
                // RoundingMode.DOWN and a point as separator, 1.239 formats as 1.23, -1.239 as
                // -1.23 and 2.0 as 2.
                DecimalFormat format = resourceManager.createDecimalFormat("#0.##");
                format.setRoundingMode(RoundingMode.DOWN);
                return format;
            }
        }
        // LazyKt.lazy uses synchronized initialization by default, so invoke() runs at most once
        // per presenter even with concurrent readers.
        this.decimalFormat = LazyKt.lazy(new DecimalFormatProvider());
        final class StrongDecimalFormatProvider extends Lambda implements Function0 {
            StrongDecimalFormatProvider() {
                super(0);
            }

            @Override
            public final Object invoke() {
                DecimalFormat format = resourceManager.createDecimalFormat("#0.##");
                format.setRoundingMode(RoundingMode.DOWN);
                return format;
            }
        }
        this.strongDecimalFormat = LazyKt.lazy(new StrongDecimalFormatProvider());
    }

    // Applies the measurement scale when imperial units are enabled.
    public final double roundMeasurement(double d) {
        // The flag is read on each call, not cached. For example, with the flag off, 250.0 comes
        // back unchanged as 250.0.
        return this.dataInteractor.dataRepository.isImperialMeasurement() ? StorageHolder.scale(d)
                : d;
    }
}
