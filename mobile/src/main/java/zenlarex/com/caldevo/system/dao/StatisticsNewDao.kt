/*
 * Declares the Room operations over drink records, stored day results, weather readings and family
 * members, and StatisticsNewDaoImpl carries them out. Every call runs synchronously and returns
 * plain lists or a nullable entity, not an observable stream.
 */
package zenlarex.com.caldevo.system.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update
import zenlarex.com.caldevo.system.entity.DayBalanceEntity
import zenlarex.com.caldevo.system.entity.RelativeEntity
import zenlarex.com.caldevo.system.entity.StatisticsEntity
import zenlarex.com.caldevo.system.entity.WeatherEntity

@Dao
interface StatisticsNewDao {

    @Insert
    fun insert(entity: StatisticsEntity): Long

    @Update
    fun update(entity: StatisticsEntity)

    @Delete
    fun delete(entity: StatisticsEntity)

    /**
     * Matches on drinkBalanceEntity, the day key, not on date, so the caller passes the start of
     * the day; rows come back in the order drunk.
     */
    @Query("SELECT * FROM statisticNew WHERE drinkBalanceEntity = :day ORDER BY date")
    fun getDay(day: Long): List<StatisticsEntity>

    /**
     * Yields one id per drink, the most used first; SQL sets no order among ties.
     */
    @Query("SELECT drinkId FROM statisticNew GROUP BY drinkId ORDER BY COUNT(*) DESC")
    fun getDrinkIdsByUse(): List<Int>

    /**
     * REPLACE: a second balance for the same date overwrites the first.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDayBalance(entity: DayBalanceEntity)

    /**
     * Half-open range: from is included and to is excluded, so back-to-back ranges never share a
     * row.
     */
    @Query("SELECT * FROM statisticDayBalance WHERE date >= :from AND date < :to ORDER BY date")
    fun getDayBalances(from: Long, to: Long): List<DayBalanceEntity>

    /**
     * Returns the warmest reading in the half-open range, or null when the range has none.
     */
    @Query("SELECT * FROM weather WHERE weatherDate >= :from AND weatherDate < :to ORDER BY temperature DESC LIMIT 1")
    fun getWeather(from: Long, to: Long): WeatherEntity?

    @Query("SELECT * FROM relatives ORDER BY _id")
    fun getRelatives(): List<RelativeEntity>

    /**
     * An existing _id is replaced, so the same call both adds and edits a relative.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveRelative(entity: RelativeEntity)

    @Delete
    fun deleteRelative(entity: RelativeEntity)
}
