/*
 * Declares an abstract Room database whose single member exposes a StatisticsDao.
 */
package zenlarex.com.caldevo.system.database

import android.arch.persistence.room.RoomDatabase

import zenlarex.com.caldevo.system.dao.StatisticsDao

abstract class StatisticsDatabase : RoomDatabase() {
    abstract val statisticsDao: StatisticsDao
}
