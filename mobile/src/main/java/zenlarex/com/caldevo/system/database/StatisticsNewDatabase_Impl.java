/*
 * Builds the Room open helper for schema version 4 and hands out the database's single DAO. Room
 * passes its configuration to createOpenHelper(). For a new file the delegate's createAllTables()
 * builds every entity table plus room_master_table and onCreate() notifies callbacks. After an
 * upgrade validateMigration() compares each live table with its expected layout, and on each open
 * onOpen() stores the connection and starts the invalidation tracker over the tables listed in
 * createInvalidationTracker(). getStatisticsNewDao() builds one StatisticsNewDaoImpl tied to this
 * object on first use and returns that same instance to every caller.
 */
package zenlarex.com.caldevo.system.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

import zenlarex.com.caldevo.system.dao.StatisticsNewDao;
import zenlarex.com.caldevo.system.dao.StatisticsNewDaoImpl;

/**
 * Room database with seven tables and no indices. Each table's layout appears twice, as SQL in createAllTables()
 * and as the expected description in validateMigration(), and every pair must agree.
 */
public class StatisticsNewDatabase_Impl extends StatisticsNewDatabase {
  /**
   * Only getStatisticsNewDao() writes this, and it reads it without a lock; volatile makes the
   * finished DAO visible to other threads.
   */
  private volatile StatisticsNewDao _statisticsNewDao;

  /**
   * The 4 given to Delegate is the schema version, so raising it makes Room look for a migration
   * when it opens files at an older version.
   */
  @Override
  protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The hash written to room_master_table at the end of createAllTables() is the same string passed after this
    // callback, so keep the two identical.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      protected final void createAllTables(SupportSQLiteDatabase _db) {
        // The AUTOINCREMENT `id` has no NOT NULL, so SQLite reports it as nullable, and
        // validateMigration() expects notNull false with key position 1. Every other column here
        // is NOT NULL and is expected with notNull true. With AUTOINCREMENT, SQLite does not hand
        // out an id again after its row is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `statisticNew` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `drinkId` INTEGER NOT NULL, `date` INTEGER NOT NULL, `replenishmentCoefficient` REAL NOT NULL, `value` REAL NOT NULL, `waterValue` REAL NOT NULL, `activityType` INTEGER NOT NULL, `drinkBalanceEntity` INTEGER NOT NULL)");
        // The key is `date`, so the table holds at most one row per date value, and a second
        // insert with the same date conflicts with the first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `statisticDayBalance` (`date` INTEGER NOT NULL, `currentZenlaRex` REAL NOT NULL, `requiredZenlaRex` REAL NOT NULL, `noNegativeBalance` REAL NOT NULL, `negativeBalance` REAL NOT NULL, `oldBalance` INTEGER NOT NULL, `percentage` REAL NOT NULL, PRIMARY KEY(`date`))");
        // The key is `drinkId`, so the table holds at most one row per drink id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `factoid` (`drinkId` INTEGER NOT NULL, `value` REAL NOT NULL, `subtitleRes` INTEGER NOT NULL, `imgRes` INTEGER NOT NULL, PRIMARY KEY(`drinkId`))");
        // Unlike the AUTOINCREMENT ids, these `_id` keys are declared NOT NULL, so their expected
        // columns in validateMigration() have notNull true.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `weather` (`_id` INTEGER NOT NULL, `temperature` INTEGER NOT NULL, `weatherDate` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `record` (`_id` INTEGER NOT NULL, `value` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `relatives` (`_id` INTEGER NOT NULL, `height` REAL NOT NULL, `weight` REAL NOT NULL, `age` INTEGER NOT NULL, `gender` INTEGER NOT NULL, `balance` REAL NOT NULL, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favourite_drinks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `id_drink` INTEGER NOT NULL)");
        // room_master_table is created after the entity tables, and its one row under id 42 is
        // replaced on each run, so a rebuilt schema always records the hash given to
        // RoomOpenHelper.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"500f903c1405d9f765fda6f96eef0362\")");
      }

      @Override
      protected final void dropAllTables(SupportSQLiteDatabase _db) {
        // All seven tables are dropped. Their order does not matter because none declares a
        // foreign key, as the empty foreign key sets in validateMigration() show. room_master_table is left in
        // place, and createAllTables() overwrites its row.
        _db.execSQL("DROP TABLE IF EXISTS `statisticNew`");
        _db.execSQL("DROP TABLE IF EXISTS `statisticDayBalance`");
        _db.execSQL("DROP TABLE IF EXISTS `factoid`");
        _db.execSQL("DROP TABLE IF EXISTS `weather`");
        _db.execSQL("DROP TABLE IF EXISTS `record`");
        _db.execSQL("DROP TABLE IF EXISTS `relatives`");
        _db.execSQL("DROP TABLE IF EXISTS `favourite_drinks`");
      }

      @Override
      protected final void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the registered RoomDatabase callbacks and is null when there are none;
        // each one gets onCreate in list order, after all the tables exist.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      protected final void onOpen(SupportSQLiteDatabase _db) {
        // The field is assigned before internalInitInvalidationTracker(_db) runs, so it already
        // refers to this connection during that call.
        mDatabase = _db;
        // This prepares change tracking on this connection, so that later writes to the tracked
        // tables can reach observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected final void validateMigration(SupportSQLiteDatabase _db) {
        // Checks that each existing table matches the expected schema.
        final HashMap<String, TableInfo.Column> _columnsStatisticNew = new HashMap<String, TableInfo.Column>(8);
        // The Column arguments are name, declared type, not-null flag and primary key position,
        // which is 0 for columns outside the key; each must match what SQLite reports for the
        // CREATE statement.
        _columnsStatisticNew.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsStatisticNew.put("drinkId", new TableInfo.Column("drinkId", "INTEGER", true, 0));
        _columnsStatisticNew.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
        _columnsStatisticNew.put("replenishmentCoefficient", new TableInfo.Column("replenishmentCoefficient", "REAL", true, 0));
        _columnsStatisticNew.put("value", new TableInfo.Column("value", "REAL", true, 0));
        _columnsStatisticNew.put("waterValue", new TableInfo.Column("waterValue", "REAL", true, 0));
        _columnsStatisticNew.put("activityType", new TableInfo.Column("activityType", "INTEGER", true, 0));
        _columnsStatisticNew.put("drinkBalanceEntity", new TableInfo.Column("drinkBalanceEntity", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStatisticNew = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStatisticNew = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStatisticNew = new TableInfo("statisticNew", _columnsStatisticNew, _foreignKeysStatisticNew, _indicesStatisticNew);
        // TableInfo.read inspects the live table. A table that is missing reads back with no
        // columns and does not match.
        final TableInfo _existingStatisticNew = TableInfo.read(_db, "statisticNew");
        // Tables are checked in creation order and the first mismatch throws, so the tables after
        // it are not checked on that run.
        if (! _infoStatisticNew.equals(_existingStatisticNew)) {
          throw new IllegalStateException("Migration didn't properly handle statisticNew(zenlarex.com.caldevo.system.entity.StatisticsEntity).\n"
                  + " Expected:\n" + _infoStatisticNew + "\n"
                  + " Found:\n" + _existingStatisticNew);
        }
        // Here the key column `date` is declared NOT NULL, so unlike the AUTOINCREMENT ids it is
        // expected with notNull true and key position 1.
        final HashMap<String, TableInfo.Column> _columnsStatisticDayBalance = new HashMap<String, TableInfo.Column>(7);
        _columnsStatisticDayBalance.put("date", new TableInfo.Column("date", "INTEGER", true, 1));
        _columnsStatisticDayBalance.put("currentZenlaRex", new TableInfo.Column("currentZenlaRex", "REAL", true, 0));
        _columnsStatisticDayBalance.put("requiredZenlaRex", new TableInfo.Column("requiredZenlaRex", "REAL", true, 0));
        _columnsStatisticDayBalance.put("noNegativeBalance", new TableInfo.Column("noNegativeBalance", "REAL", true, 0));
        _columnsStatisticDayBalance.put("negativeBalance", new TableInfo.Column("negativeBalance", "REAL", true, 0));
        _columnsStatisticDayBalance.put("oldBalance", new TableInfo.Column("oldBalance", "INTEGER", true, 0));
        _columnsStatisticDayBalance.put("percentage", new TableInfo.Column("percentage", "REAL", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStatisticDayBalance = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStatisticDayBalance = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStatisticDayBalance = new TableInfo("statisticDayBalance", _columnsStatisticDayBalance, _foreignKeysStatisticDayBalance, _indicesStatisticDayBalance);
        final TableInfo _existingStatisticDayBalance = TableInfo.read(_db, "statisticDayBalance");
        if (! _infoStatisticDayBalance.equals(_existingStatisticDayBalance)) {
          throw new IllegalStateException("Migration didn't properly handle statisticDayBalance(zenlarex.com.caldevo.system.entity.DayBalanceEntity).\n"
                  + " Expected:\n" + _infoStatisticDayBalance + "\n"
                  + " Found:\n" + _existingStatisticDayBalance);
        }
        final HashMap<String, TableInfo.Column> _columnsFactoid = new HashMap<String, TableInfo.Column>(4);
        _columnsFactoid.put("drinkId", new TableInfo.Column("drinkId", "INTEGER", true, 1));
        _columnsFactoid.put("value", new TableInfo.Column("value", "REAL", true, 0));
        _columnsFactoid.put("subtitleRes", new TableInfo.Column("subtitleRes", "INTEGER", true, 0));
        _columnsFactoid.put("imgRes", new TableInfo.Column("imgRes", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFactoid = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFactoid = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFactoid = new TableInfo("factoid", _columnsFactoid, _foreignKeysFactoid, _indicesFactoid);
        final TableInfo _existingFactoid = TableInfo.read(_db, "factoid");
        if (! _infoFactoid.equals(_existingFactoid)) {
          throw new IllegalStateException("Migration didn't properly handle factoid(zenlarex.com.caldevo.system.entity.FactoidEntity).\n"
                  + " Expected:\n" + _infoFactoid + "\n"
                  + " Found:\n" + _existingFactoid);
        }
        final HashMap<String, TableInfo.Column> _columnsWeather = new HashMap<String, TableInfo.Column>(3);
        _columnsWeather.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsWeather.put("temperature", new TableInfo.Column("temperature", "INTEGER", true, 0));
        _columnsWeather.put("weatherDate", new TableInfo.Column("weatherDate", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWeather = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWeather = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWeather = new TableInfo("weather", _columnsWeather, _foreignKeysWeather, _indicesWeather);
        final TableInfo _existingWeather = TableInfo.read(_db, "weather");
        if (! _infoWeather.equals(_existingWeather)) {
          throw new IllegalStateException("Migration didn't properly handle weather(zenlarex.com.caldevo.system.entity.WeatherEntity).\n"
                  + " Expected:\n" + _infoWeather + "\n"
                  + " Found:\n" + _existingWeather);
        }
        // The `value` column of `record` is INTEGER, unlike the REAL `value` columns of
        // statisticNew and factoid, so each expectation has to follow its own table's SQL.
        final HashMap<String, TableInfo.Column> _columnsRecord = new HashMap<String, TableInfo.Column>(2);
        _columnsRecord.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsRecord.put("value", new TableInfo.Column("value", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecord = new TableInfo("record", _columnsRecord, _foreignKeysRecord, _indicesRecord);
        final TableInfo _existingRecord = TableInfo.read(_db, "record");
        if (! _infoRecord.equals(_existingRecord)) {
          throw new IllegalStateException("Migration didn't properly handle record(zenlarex.com.caldevo.system.entity.RecordEntity).\n"
                  + " Expected:\n" + _infoRecord + "\n"
                  + " Found:\n" + _existingRecord);
        }
        final HashMap<String, TableInfo.Column> _columnsRelatives = new HashMap<String, TableInfo.Column>(6);
        _columnsRelatives.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsRelatives.put("height", new TableInfo.Column("height", "REAL", true, 0));
        _columnsRelatives.put("weight", new TableInfo.Column("weight", "REAL", true, 0));
        _columnsRelatives.put("age", new TableInfo.Column("age", "INTEGER", true, 0));
        _columnsRelatives.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0));
        _columnsRelatives.put("balance", new TableInfo.Column("balance", "REAL", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRelatives = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRelatives = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRelatives = new TableInfo("relatives", _columnsRelatives, _foreignKeysRelatives, _indicesRelatives);
        final TableInfo _existingRelatives = TableInfo.read(_db, "relatives");
        if (! _infoRelatives.equals(_existingRelatives)) {
          throw new IllegalStateException("Migration didn't properly handle relatives(zenlarex.com.caldevo.system.entity.RelativeEntity).\n"
                  + " Expected:\n" + _infoRelatives + "\n"
                  + " Found:\n" + _existingRelatives);
        }
        // `id` mirrors statisticNew's AUTOINCREMENT key: it is nullable with position 1, while
        // `id_drink` is expected to be NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsFavouriteDrinks = new HashMap<String, TableInfo.Column>(2);
        _columnsFavouriteDrinks.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsFavouriteDrinks.put("id_drink", new TableInfo.Column("id_drink", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavouriteDrinks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavouriteDrinks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavouriteDrinks = new TableInfo("favourite_drinks", _columnsFavouriteDrinks, _foreignKeysFavouriteDrinks, _indicesFavouriteDrinks);
        final TableInfo _existingFavouriteDrinks = TableInfo.read(_db, "favourite_drinks");
        if (! _infoFavouriteDrinks.equals(_existingFavouriteDrinks)) {
          // The message gives the table name and its entity class, then the expected and found
          // layouts, so a wrong column type or nullability can be seen by comparing the two.
          throw new IllegalStateException("Migration didn't properly handle favourite_drinks(zenlarex.com.caldevo.system.entity.DrinkEntity).\n"
                  + " Expected:\n" + _infoFavouriteDrinks + "\n"
                  + " Found:\n" + _existingFavouriteDrinks);
        }
      }
    }, "500f903c1405d9f765fda6f96eef0362");
    // The built helper gets the RoomOpenHelper as its callback, so the SQLite create, upgrade and
    // open events come through it to the delegate above, and configuration.name picks the database
    // file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    // The configured factory decides which concrete helper is built, while the RoomOpenHelper
    // callback still runs the version checks and the validation.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * A table written by the DAO but left out of this list would not have its changes tracked.
   */
  @Override
  protected final InvalidationTracker createInvalidationTracker() {
    // This names the same seven tables created in createAllTables(), in the same order.
    return new InvalidationTracker(this, "statisticNew","statisticDayBalance","factoid","weather","record","relatives","favourite_drinks");
  }

  /**
   * Double-checked locking: the unlocked read serves every call after the first, and the second
   * null check inside the lock stops two threads that both saw null from building two DAOs.
   */
  @Override
  public final StatisticsNewDao getStatisticsNewDao() {
    if (_statisticsNewDao != null) {
      return _statisticsNewDao;
    } else {
      synchronized(this) {
        if(_statisticsNewDao == null) {
          _statisticsNewDao = new StatisticsNewDaoImpl(this);
        }
        // The value is returned from inside the lock, so this thread gets the instance that it or
        // another thread has just stored.
        return _statisticsNewDao;
      }
    }
  }
}
