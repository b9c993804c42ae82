/*
 * Implements the empty StatisticsDao: it keeps the database handed in and runs no statements.
 */
package zenlarex.com.caldevo.system.dao;

import android.arch.persistence.room.RoomDatabase;

public class StatisticsDaoImpl implements StatisticsDao {
  private final RoomDatabase __db;

  public StatisticsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }
}
