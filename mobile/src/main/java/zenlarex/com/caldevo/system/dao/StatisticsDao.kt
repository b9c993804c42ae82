package zenlarex.com.caldevo.system.dao

import android.arch.persistence.room.Dao

/**
 * The legacy store's DAO; nothing queries the legacy table.
 */
@Dao
interface StatisticsDao
