package zenlarex.com.caldevo.system.database;

import android.arch.persistence.a.c_2;
import android.arch.persistence.room.d;
import android.arch.persistence.room.h;

import java.util.HashMap;
import java.util.HashSet;

import zenlarex.com.caldevo.system.dao.StatisticsNewDao;
import zenlarex.com.caldevo.system.dao.StatisticsNewDaoImpl;

/**
 * Room database with seven tables and no indices. Each table's layout appears twice, as SQL in b()
 * and as the expected description in d(), and every pair must agree.
 */
public class StatisticsNewDatabase_Impl extends StatisticsNewDatabase {
  private volatile StatisticsNewDao _statisticsNewDao;

  @Override
  public final c_2 b(android.arch.persistence.room.a_2 configuration) {
    // The hash written to room_master_table at the end of b() is the same string passed after this
    // callback, so keep the two identical.
    final h _openHelper = new h(configuration, new h.a_2(4) {
      @Override
      public final void b(android.arch.persistence.a.b_2 _db) {
        // With AUTOINCREMENT, SQLite never hands out an id again once its row is deleted. `id`
        // lacks NOT NULL, so inserting a null id makes SQLite assign the next one.
        _db.c("CREATE TABLE IF NOT EXISTS `statisticNew` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `drinkId` INTEGER NOT NULL, `date` INTEGER NOT NULL, `replenishmentCoefficient` REAL NOT NULL, `value` REAL NOT NULL, `waterValue` REAL NOT NULL, `activityType` INTEGER NOT NULL, `drinkBalanceEntity` INTEGER NOT NULL)");
        // `date` is the only key, so the table holds at most one row per date value, and a second
        // insert with the same date conflicts.
        _db.c("CREATE TABLE IF NOT EXISTS `statisticDayBalance` (`date` INTEGER NOT NULL, `currentZenlaRex` REAL NOT NULL, `requiredZenlaRex` REAL NOT NULL, `noNegativeBalance` REAL NOT NULL, `negativeBalance` REAL NOT NULL, `oldBalance` INTEGER NOT NULL, `percentage` REAL NOT NULL, PRIMARY KEY(`date`))");
        // There is one row per drinkId, since drinkId is the primary key.
        _db.c("CREATE TABLE IF NOT EXISTS `factoid` (`drinkId` INTEGER NOT NULL, `value` REAL NOT NULL, `subtitleRes` INTEGER NOT NULL, `imgRes` INTEGER NOT NULL, PRIMARY KEY(`drinkId`))");
        // These `_id` keys have no AUTOINCREMENT, so SQLite may reuse the id of a deleted row with
        // the largest key. The same applies to record and relatives.
        _db.c("CREATE TABLE IF NOT EXISTS `weather` (`_id` INTEGER NOT NULL, `temperature` INTEGER NOT NULL, `weatherDate` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        _db.c("CREATE TABLE IF NOT EXISTS `record` (`_id` INTEGER NOT NULL, `value` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        _db.c("CREATE TABLE IF NOT EXISTS `relatives` (`_id` INTEGER NOT NULL, `height` REAL NOT NULL, `weight` REAL NOT NULL, `age` INTEGER NOT NULL, `gender` INTEGER NOT NULL, `balance` REAL NOT NULL, PRIMARY KEY(`_id`))");
        // Only `id` is unique here, so nothing stops the same id_drink value from being stored in
        // several rows.
        _db.c("CREATE TABLE IF NOT EXISTS `favourite_drinks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `id_drink` INTEGER NOT NULL)");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one row holding the hash.
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"500f903c1405d9f765fda6f96eef0362\")");
      }

      @Override
      public final void a(android.arch.persistence.a.b_2 _db) {
        // All seven tables are dropped. Their order does not matter because none declares a
        // foreign key, as the empty foreign key sets in d() show. room_master_table is left in
        // place, and b() overwrites its row.
        _db.c("DROP TABLE IF EXISTS `statisticNew`");
        _db.c("DROP TABLE IF EXISTS `statisticDayBalance`");
        _db.c("DROP TABLE IF EXISTS `factoid`");
        _db.c("DROP TABLE IF EXISTS `weather`");
        _db.c("DROP TABLE IF EXISTS `record`");
        _db.c("DROP TABLE IF EXISTS `relatives`");
        _db.c("DROP TABLE IF EXISTS `favourite_drinks`");
      }

      @Override
      public final void a() {
        // Registered callbacks are only looked up here, not invoked.
        if (StatisticsNewDatabase_Impl.this.c != null) {
          for (int _i = 0, _size = StatisticsNewDatabase_Impl.this.c.size(); _i < _size; _i++) {
            StatisticsNewDatabase_Impl.this.c.get(_i);
          }
        }
      }

      @Override
      public final void c(android.arch.persistence.a.b_2 _db) {
        // The field is assigned before a(_db) runs, so it already refers to this connection during
        // that call.
        StatisticsNewDatabase_Impl.this.a = _db;
        StatisticsNewDatabase_Impl.this.a(_db);
        if (StatisticsNewDatabase_Impl.this.c != null) {
          for (int _i = 0, _size = StatisticsNewDatabase_Impl.this.c.size(); _i < _size; _i++) {
            StatisticsNewDatabase_Impl.this.c.get(_i);
          }
        }
      }

      @Override
      public final void d(android.arch.persistence.a.b_2 _db) {
        // Checks that each existing table matches the expected schema.
        final HashMap<String, android.arch.persistence.room.b.a_2.a_3> _columnsStatisticNew = new HashMap<String, android.arch.persistence.room.b.a_2.a_3>(8);
        // The boolean on each column is true exactly where the CREATE statement says NOT NULL.
        // `id` gets false because it is declared without it, even though it is the key. The
        // trailing 1 marks the key column and 0 marks the others.
        _columnsStatisticNew.put("id", new android.arch.persistence.room.b.a_2.a_3("id", "INTEGER", false, 1));
        _columnsStatisticNew.put("drinkId", new android.arch.persistence.room.b.a_2.a_3("drinkId", "INTEGER", true, 0));
        _columnsStatisticNew.put("date", new android.arch.persistence.room.b.a_2.a_3("date", "INTEGER", true, 0));
        _columnsStatisticNew.put("replenishmentCoefficient", new android.arch.persistence.room.b.a_2.a_3("replenishmentCoefficient", "REAL", true, 0));
        _columnsStatisticNew.put("value", new android.arch.persistence.room.b.a_2.a_3("value", "REAL", true, 0));
        _columnsStatisticNew.put("waterValue", new android.arch.persistence.room.b.a_2.a_3("waterValue", "REAL", true, 0));
        _columnsStatisticNew.put("activityType", new android.arch.persistence.room.b.a_2.a_3("activityType", "INTEGER", true, 0));
        _columnsStatisticNew.put("drinkBalanceEntity", new android.arch.persistence.room.b.a_2.a_3("drinkBalanceEntity", "INTEGER", true, 0));
        final HashSet<android.arch.persistence.room.b.a_2.b_2> _foreignKeysStatisticNew = new HashSet<android.arch.persistence.room.b.a_2.b_2>(0);
        final HashSet<android.arch.persistence.room.b.a_2.d> _indicesStatisticNew = new HashSet<android.arch.persistence.room.b.a_2.d>(0);
        final android.arch.persistence.room.b.a_2 _infoStatisticNew = new android.arch.persistence.room.b.a_2("statisticNew", _columnsStatisticNew, _foreignKeysStatisticNew, _indicesStatisticNew);
        final android.arch.persistence.room.b.a_2 _existingStatisticNew = android.arch.persistence.room.b.a_2.a(_db, "statisticNew");
        // The first table that does not match throws at once, so the tables after it are not
        // examined in that run.
        if (! _infoStatisticNew.equals(_existingStatisticNew)) {
          throw new IllegalStateException("Migration didn't properly handle statisticNew(zenlarex.com.caldevo.system.entity.StatisticsEntity).\n"
                  + " Expected:\n" + _infoStatisticNew + "\n"
                  + " Found:\n" + _existingStatisticNew);
        }
        final HashMap<String, android.arch.persistence.room.b.a_2.a_3> _columnsStatisticDayBalance = new HashMap<String, android.arch.persistence.room.b.a_2.a_3>(7);
        // `date` is the key here, so it carries 1. Unlike `id` in statisticNew, it is declared NOT
        // NULL, so its flag is true.
        _columnsStatisticDayBalance.put("date", new android.arch.persistence.room.b.a_2.a_3("date", "INTEGER", true, 1));
        _columnsStatisticDayBalance.put("currentZenlaRex", new android.arch.persistence.room.b.a_2.a_3("currentZenlaRex", "REAL", true, 0));
        _columnsStatisticDayBalance.put("requiredZenlaRex", new android.arch.persistence.room.b.a_2.a_3("requiredZenlaRex", "REAL", true, 0));
        _columnsStatisticDayBalance.put("noNegativeBalance", new android.arch.persistence.room.b.a_2.a_3("noNegativeBalance", "REAL", true, 0));
        _columnsStatisticDayBalance.put("negativeBalance", new android.arch.persistence.room.b.a_2.a_3("negativeBalance", "REAL", true, 0));
        _columnsStatisticDayBalance.put("oldBalance", new android.arch.persistence.room.b.a_2.a_3("oldBalance", "INTEGER", true, 0));
        _columnsStatisticDayBalance.put("percentage", new android.arch.persistence.room.b.a_2.a_3("percentage", "REAL", true, 0));
        final HashSet<android.arch.persistence.room.b.a_2.b_2> _foreignKeysStatisticDayBalance = new HashSet<android.arch.persistence.room.b.a_2.b_2>(0);
        final HashSet<android.arch.persistence.room.b.a_2.d> _indicesStatisticDayBalance = new HashSet<android.arch.persistence.room.b.a_2.d>(0);
        final android.arch.persistence.room.b.a_2 _infoStatisticDayBalance = new android.arch.persistence.room.b.a_2("statisticDayBalance", _columnsStatisticDayBalance, _foreignKeysStatisticDayBalance, _indicesStatisticDayBalance);
        final android.arch.persistence.room.b.a_2 _existingStatisticDayBalance = android.arch.persistence.room.b.a_2.a(_db, "statisticDayBalance");
        if (! _infoStatisticDayBalance.equals(_existingStatisticDayBalance)) {
          throw new IllegalStateException("Migration didn't properly handle statisticDayBalance(zenlarex.com.caldevo.system.entity.DayBalanceEntity).\n"
                  + " Expected:\n" + _infoStatisticDayBalance + "\n"
                  + " Found:\n" + _existingStatisticDayBalance);
        }
        final HashMap<String, android.arch.persistence.room.b.a_2.a_3> _columnsFactoid = new HashMap<String, android.arch.persistence.room.b.a_2.a_3>(4);
        _columnsFactoid.put("drinkId", new android.arch.persistence.room.b.a_2.a_3("drinkId", "INTEGER", true, 1));
        _columnsFactoid.put("value", new android.arch.persistence.room.b.a_2.a_3("value", "REAL", true, 0));
        _columnsFactoid.put("subtitleRes", new android.arch.persistence.room.b.a_2.a_3("subtitleRes", "INTEGER", true, 0));
        _columnsFactoid.put("imgRes", new android.arch.persistence.room.b.a_2.a_3("imgRes", "INTEGER", true, 0));
        final HashSet<android.arch.persistence.room.b.a_2.b_2> _foreignKeysFactoid = new HashSet<android.arch.persistence.room.b.a_2.b_2>(0);
        final HashSet<android.arch.persistence.room.b.a_2.d> _indicesFactoid = new HashSet<android.arch.persistence.room.b.a_2.d>(0);
        final android.arch.persistence.room.b.a_2 _infoFactoid = new android.arch.persistence.room.b.a_2("factoid", _columnsFactoid, _foreignKeysFactoid, _indicesFactoid);
        final android.arch.persistence.room.b.a_2 _existingFactoid = android.arch.persistence.room.b.a_2.a(_db, "factoid");
        if (! _infoFactoid.equals(_existingFactoid)) {
          throw new IllegalStateException("Migration didn't properly handle factoid(zenlarex.com.caldevo.system.entity.FactoidEntity).\n"
                  + " Expected:\n" + _infoFactoid + "\n"
                  + " Found:\n" + _existingFactoid);
        }
        final HashMap<String, android.arch.persistence.room.b.a_2.a_3> _columnsWeather = new HashMap<String, android.arch.persistence.room.b.a_2.a_3>(3);
        _columnsWeather.put("_id", new android.arch.persistence.room.b.a_2.a_3("_id", "INTEGER", true, 1));
        _columnsWeather.put("temperature", new android.arch.persistence.room.b.a_2.a_3("temperature", "INTEGER", true, 0));
        _columnsWeather.put("weatherDate", new android.arch.persistence.room.b.a_2.a_3("weatherDate", "INTEGER", true, 0));
        final HashSet<android.arch.persistence.room.b.a_2.b_2> _foreignKeysWeather = new HashSet<android.arch.persistence.room.b.a_2.b_2>(0);
        final HashSet<android.arch.persistence.room.b.a_2.d> _indicesWeather = new HashSet<android.arch.persistence.room.b.a_2.d>(0);
        final android.arch.persistence.room.b.a_2 _infoWeather = new android.arch.persistence.room.b.a_2("weather", _columnsWeather, _foreignKeysWeather, _indicesWeather);
        final android.arch.persistence.room.b.a_2 _existingWeather = android.arch.persistence.room.b.a_2.a(_db, "weather");
        if (! _infoWeather.equals(_existingWeather)) {
          throw new IllegalStateException("Migration didn't properly handle weather(zenlarex.com.caldevo.system.entity.WeatherEntity).\n"
                  + " Expected:\n" + _infoWeather + "\n"
                  + " Found:\n" + _existingWeather);
        }
        final HashMap<String, android.arch.persistence.room.b.a_2.a_3> _columnsRecord = new HashMap<String, android.arch.persistence.room.b.a_2.a_3>(2);
        _columnsRecord.put("_id", new android.arch.persistence.room.b.a_2.a_3("_id", "INTEGER", true, 1));
        _columnsRecord.put("value", new android.arch.persistence.room.b.a_2.a_3("value", "INTEGER", true, 0));
        final HashSet<android.arch.persistence.room.b.a_2.b_2> _foreignKeysRecord = new HashSet<android.arch.persistence.room.b.a_2.b_2>(0);
        final HashSet<android.arch.persistence.room.b.a_2.d> _indicesRecord = new HashSet<android.arch.persistence.room.b.a_2.d>(0);
        final android.arch.persistence.room.b.a_2 _infoRecord = new android.arch.persistence.room.b.a_2("record", _columnsRecord, _foreignKeysRecord, _indicesRecord);
        final android.arch.persistence.room.b.a_2 _existingRecord = android.arch.persistence.room.b.a_2.a(_db, "record");
        if (! _infoRecord.equals(_existingRecord)) {
          throw new IllegalStateException("Migration didn't properly handle record(zenlarex.com.caldevo.system.entity.RecordEntity).\n"
                  + " Expected:\n" + _infoRecord + "\n"
                  + " Found:\n" + _existingRecord);
        }
        final HashMap<String, android.arch.persistence.room.b.a_2.a_3> _columnsRelatives = new HashMap<String, android.arch.persistence.room.b.a_2.a_3>(6);
        _columnsRelatives.put("_id", new android.arch.persistence.room.b.a_2.a_3("_id", "INTEGER", true, 1));
        _columnsRelatives.put("height", new android.arch.persistence.room.b.a_2.a_3("height", "REAL", true, 0));
        _columnsRelatives.put("weight", new android.arch.persistence.room.b.a_2.a_3("weight", "REAL", true, 0));
        _columnsRelatives.put("age", new android.arch.persistence.room.b.a_2.a_3("age", "INTEGER", true, 0));
        _columnsRelatives.put("gender", new android.arch.persistence.room.b.a_2.a_3("gender", "INTEGER", true, 0));
        _columnsRelatives.put("balance", new android.arch.persistence.room.b.a_2.a_3("balance", "REAL", true, 0));
        final HashSet<android.arch.persistence.room.b.a_2.b_2> _foreignKeysRelatives = new HashSet<android.arch.persistence.room.b.a_2.b_2>(0);
        final HashSet<android.arch.persistence.room.b.a_2.d> _indicesRelatives = new HashSet<android.arch.persistence.room.b.a_2.d>(0);
        final android.arch.persistence.room.b.a_2 _infoRelatives = new android.arch.persistence.room.b.a_2("relatives", _columnsRelatives, _foreignKeysRelatives, _indicesRelatives);
        final android.arch.persistence.room.b.a_2 _existingRelatives = android.arch.persistence.room.b.a_2.a(_db, "relatives");
        if (! _infoRelatives.equals(_existingRelatives)) {
          throw new IllegalStateException("Migration didn't properly handle relatives(zenlarex.com.caldevo.system.entity.RelativeEntity).\n"
                  + " Expected:\n" + _infoRelatives + "\n"
                  + " Found:\n" + _existingRelatives);
        }
        final HashMap<String, android.arch.persistence.room.b.a_2.a_3> _columnsFavouriteDrinks = new HashMap<String, android.arch.persistence.room.b.a_2.a_3>(2);
        // This mirrors statisticNew: an AUTOINCREMENT key without NOT NULL gets false, while
        // id_drink gets true.
        _columnsFavouriteDrinks.put("id", new android.arch.persistence.room.b.a_2.a_3("id", "INTEGER", false, 1));
        _columnsFavouriteDrinks.put("id_drink", new android.arch.persistence.room.b.a_2.a_3("id_drink", "INTEGER", true, 0));
        final HashSet<android.arch.persistence.room.b.a_2.b_2> _foreignKeysFavouriteDrinks = new HashSet<android.arch.persistence.room.b.a_2.b_2>(0);
        final HashSet<android.arch.persistence.room.b.a_2.d> _indicesFavouriteDrinks = new HashSet<android.arch.persistence.room.b.a_2.d>(0);
        final android.arch.persistence.room.b.a_2 _infoFavouriteDrinks = new android.arch.persistence.room.b.a_2("favourite_drinks", _columnsFavouriteDrinks, _foreignKeysFavouriteDrinks, _indicesFavouriteDrinks);
        final android.arch.persistence.room.b.a_2 _existingFavouriteDrinks = android.arch.persistence.room.b.a_2.a(_db, "favourite_drinks");
        if (! _infoFavouriteDrinks.equals(_existingFavouriteDrinks)) {
          throw new IllegalStateException("Migration didn't properly handle favourite_drinks(zenlarex.com.caldevo.system.entity.DrinkEntity).\n"
                  + " Expected:\n" + _infoFavouriteDrinks + "\n"
                  + " Found:\n" + _existingFavouriteDrinks);
        }
      }
    }, "500f903c1405d9f765fda6f96eef0362");
    final c_2.b_2.a_2 _sqliteConfigBuilder = c_2.b_2.a(configuration.b);
    _sqliteConfigBuilder.b = configuration.c;
    _sqliteConfigBuilder.c = _openHelper;
    final c_2.b_2 _sqliteConfig = _sqliteConfigBuilder.a();
    final c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public final d a() {
    // This names the same seven tables created in b(), in the same order.
    return new d(this, "statisticNew","statisticDayBalance","factoid","weather","record","relatives","favourite_drinks");
  }

  @Override
  public final StatisticsNewDao getStatisticsNewDao() {
    // This is the same double-checked locking as in the other database. The volatile read skips
    // the lock once the DAO exists, and the recheck inside the lock means only one instance is
    // created.
    if (_statisticsNewDao != null) {
      return _statisticsNewDao;
    } else {
      synchronized(this) {
        if(_statisticsNewDao == null) {
          _statisticsNewDao = new StatisticsNewDaoImpl(this);
        }
        return _statisticsNewDao;
      }
    }
  }
}
