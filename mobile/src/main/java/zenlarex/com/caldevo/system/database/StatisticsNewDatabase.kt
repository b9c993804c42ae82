/*
 * Declares an abstract Room database whose single member exposes a StatisticsNewDao instance.
 */
package zenlarex.com.caldevo.system.database

import android.arch.persistence.room.RoomDatabase

import zenlarex.com.caldevo.system.dao.StatisticsNewDao

abstract class StatisticsNewDatabase : RoomDatabase() {
    abstract val statisticsNewDao: StatisticsNewDao
}
