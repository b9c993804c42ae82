/*
 * Immutable bundle of a weekly chart's list of values, the step between them and the per-day
 * models. Equality, hashing and toString are built from all three fields.
 */
package com.caldevo.model;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Weekly balance values with their step and the models of the days.
 */
public final class WearWeeklyBalanceHeightModel {
    public final List<Double> values;
    public final double step;
    public final List<WearDayBalanceModel> days;

    public WearWeeklyBalanceHeightModel(List<Double> values, double step, List<WearDayBalanceModel> days) {
        // Null values or days throw here, so both list fields are never null afterwards and
        // hashCode always uses the lists' own hashes.
        Intrinsics.checkParameterIsNotNull(values, "values");
        Intrinsics.checkParameterIsNotNull(days, "days");
        // The given lists are stored by reference, so later changes by the caller change this
        // model's equality and hash.
        this.values = values;
        this.step = step;
        this.days = days;
    }

    @Override
    public final String toString() {
        return "WearWeeklyBalanceHeightModel(values=" + this.values + ", step=" + this.step + ", days=" + this.days + ")";
    }

    @Override
    public final int hashCode() {
        List<Double> list = this.values;
        int hashCode = (list != null ? list.hashCode() : 0) * 31;
        long doubleToLongBits = Double.doubleToLongBits(this.step);
        int i = (hashCode + ((int) (doubleToLongBits ^ (doubleToLongBits >>> 32)))) * 31;
        List<WearDayBalanceModel> list2 = this.days;
        return i + (list2 != null ? list2.hashCode() : 0);
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof WearWeeklyBalanceHeightModel) {
                WearWeeklyBalanceHeightModel WearWeeklyBalanceHeightModel = (WearWeeklyBalanceHeightModel) other;
                // The lists compare element by element, and step uses Double.compare, so two NaN
                // steps count as equal.
                if (Intrinsics.areEqual(this.values, WearWeeklyBalanceHeightModel.values) && Double.compare(this.step, WearWeeklyBalanceHeightModel.step) == 0 && Intrinsics.areEqual(this.days, WearWeeklyBalanceHeightModel.days)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
