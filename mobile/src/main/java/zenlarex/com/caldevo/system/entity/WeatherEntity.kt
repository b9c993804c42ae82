/*
 * The _id key is chosen by the caller; getWeather returns the row with the highest temperature in
 * a date range.
 */
package zenlarex.com.caldevo.system.entity

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

/**
 * An air temperature in degrees Celsius measured at weatherDate.
 */
@Entity(tableName = "weather")
class WeatherEntity {
    @PrimaryKey
    @ColumnInfo(name = "_id")
    var id: Long = 0
    var temperature: Int = 0
    var weatherDate: Long = 0
}
