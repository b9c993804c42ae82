/*
 * Builds the Room open helper for schema version 2 and hands out the database's single DAO. Room
 * passes its configuration to createOpenHelper(). For a new file the delegate's createAllTables()
 * and then onCreate() run, after an upgrade validateMigration() compares the live table with the
 * expected one, and on each open onOpen() stores the connection and starts the invalidation
 * tracker over the `statistic` table named in createInvalidationTracker(). getStatisticsDao()
 * builds one StatisticsDaoImpl tied to this object on first use.
 */
package zenlarex.com.caldevo.system.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import zenlarex.com.caldevo.system.dao.StatisticsDao;
import zenlarex.com.caldevo.system.dao.StatisticsDaoImpl;

/**
 * Room database with a single table, `statistic`. Its layout is written twice, as SQL in createAllTables() and
 * as the expected description in validateMigration(), and the two must agree.
 */
public class StatisticsDatabase_Impl extends StatisticsDatabase {
  /**
   * Only getStatisticsDao() writes this, and it reads it without a lock; volatile makes the
   * finished DAO visible to other threads.
   */
  private volatile StatisticsDao _statisticsDao;

  /**
   * The 2 given to Delegate is the schema version, so raising it makes Room look for a migration
   * when it opens files at the older version.
   */
  @Override
  protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The hash inserted into room_master_table in createAllTables() is the same string passed after this
    // callback, so keep the two identical.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      protected final void createAllTables(SupportSQLiteDatabase _db) {
        // `_id` is an INTEGER primary key with no NOT NULL, so SQLite reports it as nullable; that
        // is why validateMigration() expects notNull false and primary key position 1 for it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `statistic` (`_id` INTEGER, `date` INTEGER, `is_normal` INTEGER, `milliliters` INTEGER, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE  INDEX `statistic_index_date` ON `statistic` (`date`)");
        _db.execSQL("CREATE  INDEX `statistic_index_is_normal` ON `statistic` (`is_normal`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // room_master_table keeps one row under the fixed id 42, and INSERT OR REPLACE overwrites
        // that row rather than adding a second.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"b105afe1458b18e0089f1d152d59b12a\")");
      }

      @Override
      protected final void dropAllTables(SupportSQLiteDatabase _db) {
        // Dropping `statistic` also removes both of its indices, and room_master_table is left for
        // createAllTables() to overwrite.
        _db.execSQL("DROP TABLE IF EXISTS `statistic`");
      }

      @Override
      protected final void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      protected final void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected final void validateMigration(SupportSQLiteDatabase _db) {
        // Checks that the existing table matches the expected schema.
        final HashMap<String, TableInfo.Column> _columnsStatistic = new HashMap<String, TableInfo.Column>(4);
        // The Column arguments are name, declared type, not-null flag and primary key position,
        // which is 0 for columns outside the key; each must match what SQLite reports for the SQL
        // in createAllTables().
        _columnsStatistic.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1));
        _columnsStatistic.put("date", new TableInfo.Column("date", "INTEGER", false, 0));
        _columnsStatistic.put("is_normal", new TableInfo.Column("is_normal", "INTEGER", false, 0));
        _columnsStatistic.put("milliliters", new TableInfo.Column("milliliters", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStatistic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStatistic = new HashSet<TableInfo.Index>(2);
        _indicesStatistic.add(new TableInfo.Index("statistic_index_date", false, Arrays.asList("date")));
        _indicesStatistic.add(new TableInfo.Index("statistic_index_is_normal", false, Arrays.asList("is_normal")));
        final TableInfo _infoStatistic = new TableInfo("statistic", _columnsStatistic, _foreignKeysStatistic, _indicesStatistic);
        final TableInfo _existingStatistic = TableInfo.read(_db, "statistic");
        // Any column or index entry above that disagrees with the SQL in createAllTables() makes this throw,
        // with both layouts in the message.
        if (! _infoStatistic.equals(_existingStatistic)) {
          throw new IllegalStateException("Migration didn't properly handle statistic(zenlarex.com.caldevo.system.entity.BalanceEntityJava).\n"
                  + " Expected:\n" + _infoStatistic + "\n"
                  + " Found:\n" + _existingStatistic);
        }
      }
    }, "b105afe1458b18e0089f1d152d59b12a");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected final InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "statistic");
  }

  /**
   * Double-checked locking: the unlocked read serves every call after the first, and the second
   * null check inside the lock stops two threads that both saw null from building two DAOs.
   */
  @Override
  public final StatisticsDao getStatisticsDao() {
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
