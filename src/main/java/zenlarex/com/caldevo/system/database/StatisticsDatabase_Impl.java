package zenlarex.com.caldevo.system.database;

import android.arch.persistence.a.c_2;
import android.arch.persistence.room.d;
import android.arch.persistence.room.h;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import zenlarex.com.caldevo.system.dao.StatisticsDao;
import zenlarex.com.caldevo.system.dao.StatisticsDaoImpl;

/**
 * Room database with a single table, `statistic`. Its layout is written twice, as SQL in b() and
 * as the expected description in d(), and the two must agree.
 */
public class StatisticsDatabase_Impl extends StatisticsDatabase {
  private volatile StatisticsDao _statisticsDao;

  @Override
  public final c_2 b(android.arch.persistence.room.a_2 configuration) {
    // The hash inserted into room_master_table in b() is the same string passed after this
    // callback, so keep the two identical.
    final h _openHelper = new h(configuration, new h.a_2(2) {
      @Override
      public final void b(android.arch.persistence.a.b_2 _db) {
        _db.c("CREATE TABLE IF NOT EXISTS `statistic` (`_id` INTEGER, `date` INTEGER, `is_normal` INTEGER, `milliliters` INTEGER, PRIMARY KEY(`_id`))");
        // Unlike the table, the index statements have no IF NOT EXISTS, so running them on a
        // database that already has these indices fails.
        _db.c("CREATE  INDEX `statistic_index_date` ON `statistic` (`date`)");
        _db.c("CREATE  INDEX `statistic_index_is_normal` ON `statistic` (`is_normal`)");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps a single row, so repeating this overwrites
        // the hash instead of adding a row.
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"b105afe1458b18e0089f1d152d59b12a\")");
      }

      @Override
      public final void a(android.arch.persistence.a.b_2 _db) {
        // In SQLite, dropping the table also drops both of its indices, so they need no separate
        // drops.
        _db.c("DROP TABLE IF EXISTS `statistic`");
      }

      @Override
      public final void a() {
        // Registered callbacks are only looked up here, not invoked.
        if (StatisticsDatabase_Impl.this.c != null) {
          for (int _i = 0, _size = StatisticsDatabase_Impl.this.c.size(); _i < _size; _i++) {
            StatisticsDatabase_Impl.this.c.get(_i);
          }
        }
      }

      @Override
      public final void c(android.arch.persistence.a.b_2 _db) {
        StatisticsDatabase_Impl.this.a = _db;
        StatisticsDatabase_Impl.this.a(_db);
        if (StatisticsDatabase_Impl.this.c != null) {
          for (int _i = 0, _size = StatisticsDatabase_Impl.this.c.size(); _i < _size; _i++) {
            StatisticsDatabase_Impl.this.c.get(_i);
          }
        }
      }

      @Override
      public final void d(android.arch.persistence.a.b_2 _db) {
        // Checks that the existing table matches the expected schema.
        final HashMap<String, android.arch.persistence.room.b.a_2.a_3> _columnsStatistic = new HashMap<String, android.arch.persistence.room.b.a_2.a_3>(4);
        _columnsStatistic.put("_id", new android.arch.persistence.room.b.a_2.a_3("_id", "INTEGER", false, 1));
        _columnsStatistic.put("date", new android.arch.persistence.room.b.a_2.a_3("date", "INTEGER", false, 0));
        _columnsStatistic.put("is_normal", new android.arch.persistence.room.b.a_2.a_3("is_normal", "INTEGER", false, 0));
        _columnsStatistic.put("milliliters", new android.arch.persistence.room.b.a_2.a_3("milliliters", "INTEGER", false, 0));
        final HashSet<android.arch.persistence.room.b.a_2.b_2> _foreignKeysStatistic = new HashSet<android.arch.persistence.room.b.a_2.b_2>(0);
        final HashSet<android.arch.persistence.room.b.a_2.d> _indicesStatistic = new HashSet<android.arch.persistence.room.b.a_2.d>(2);
        _indicesStatistic.add(new android.arch.persistence.room.b.a_2.d("statistic_index_date", false, Arrays.asList("date")));
        _indicesStatistic.add(new android.arch.persistence.room.b.a_2.d("statistic_index_is_normal", false, Arrays.asList("is_normal")));
        final android.arch.persistence.room.b.a_2 _infoStatistic = new android.arch.persistence.room.b.a_2("statistic", _columnsStatistic, _foreignKeysStatistic, _indicesStatistic);
        final android.arch.persistence.room.b.a_2 _existingStatistic = android.arch.persistence.room.b.a_2.a(_db, "statistic");
        // Any column or index entry above that disagrees with the SQL in b() makes this throw,
        // with both layouts in the message.
        if (! _infoStatistic.equals(_existingStatistic)) {
          throw new IllegalStateException("Migration didn't properly handle statistic(zenlarex.com.caldevo.system.entity.BalanceEntityJava).\n"
                  + " Expected:\n" + _infoStatistic + "\n"
                  + " Found:\n" + _existingStatistic);
        }
      }
    }, "b105afe1458b18e0089f1d152d59b12a");
    final c_2.b_2.a_2 _sqliteConfigBuilder = c_2.b_2.a(configuration.b);
    _sqliteConfigBuilder.b = configuration.c;
    _sqliteConfigBuilder.c = _openHelper;
    final c_2.b_2 _sqliteConfig = _sqliteConfigBuilder.a();
    final c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public final d a() {
    return new d(this, "statistic");
  }

  @Override
  public final StatisticsDao getStatisticsDao() {
    // This is double-checked locking. The volatile field lets the unlocked read see a fully built
    // DAO, and the locked recheck means only one instance is ever created.
    if (_statisticsDao != null) {
      return _statisticsDao;
    } else {
      synchronized(this) {
        if(_statisticsDao == null) {
          _statisticsDao = new StatisticsDaoImpl(this);
        }
        return _statisticsDao;
      }
    }
  }
}
