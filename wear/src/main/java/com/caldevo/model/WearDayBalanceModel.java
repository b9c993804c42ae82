/*
 * Value holder for one day's balance figures: a fixed date plus a mutable required balance and
 * percentage. It has value-based equality, hashing and a readable toString over all three fields.
 */
package com.caldevo.model;

import java.util.Date;
import kotlin.jvm.internal.Intrinsics;

/**
 * Model of the balance statistics for the week day.
 */
public final class WearDayBalanceModel {
    public final Date date;
    public double requiredBalance;
    public double percentage;

    public WearDayBalanceModel(Date date, double requiredBalance, double percentage) {
        this.date = date;
        this.requiredBalance = requiredBalance;
        this.percentage = percentage;
    }

    @Override
    public final String toString() {
        return "WearDayBalanceModel(date=" + this.date + ", requiredBalance=" + this.requiredBalance + ", percentage=" + this.percentage + ")";
    }

    @Override
    public final int hashCode() {
        Date date = this.date;
        // A null date hashes as 0, and the result folds as ((dateHash*31 + requiredHash)*31 +
        // percentageHash). So a null date with both values 0.0 hashes to 0, because
        // doubleToLongBits(0.0) is 0.
        int hashCode = (date != null ? date.hashCode() : 0) * 31;
        long doubleToLongBits = Double.doubleToLongBits(this.requiredBalance);
        int i = (int) (doubleToLongBits ^ (doubleToLongBits >>> 32));
        long doubleToLongBits2 = Double.doubleToLongBits(this.percentage);
        return ((hashCode + i) * 31) + ((int) (doubleToLongBits2 ^ (doubleToLongBits2 >>> 32)));
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof WearDayBalanceModel) {
                WearDayBalanceModel WearDayBalanceModel = (WearDayBalanceModel) other;
                // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, which
                // matches the doubleToLongBits-based hashing.
                if (Intrinsics.areEqual(this.date, WearDayBalanceModel.date) && Double.compare(this.requiredBalance, WearDayBalanceModel.requiredBalance) == 0 && Double.compare(this.percentage, WearDayBalanceModel.percentage) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
