/*
 * Room builds it empty and fills it through setters; because date is the only key, a second write
 * for the same day replaces the first.
 */
package zenlarex.com.caldevo.system.entity

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

/**
 * A day's stored result, keyed by the start of the day; the values of ZenlaRexResult.
 */
@Entity(tableName = "statisticDayBalance")
class DayBalanceEntity {
    @PrimaryKey
    var date: Long = 0
    var currentZenlaRex: Double = 0.0
    var requiredZenlaRex: Double = 0.0
    var noNegativeBalance: Double = 0.0
    var negativeBalance: Double = 0.0
    var oldBalance: Boolean = false
    var percentage: Double = 0.0
}
