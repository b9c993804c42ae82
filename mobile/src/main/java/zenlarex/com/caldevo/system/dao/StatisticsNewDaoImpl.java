/*
 * Carries out StatisticsNewDao on a RoomDatabase. Writes go through adapters built once in the
 * constructor, each pairing a statement with a bind method. Every write runs in its own
 * transaction, which commits only once setTransactionSuccessful is reached. Reads acquire a
 * RoomSQLiteQuery and bind arguments by 1-based index. They copy each cursor row into a new entity
 * and close the cursor and release the statement in finally, even when mapping throws. Columns are
 * found by name, so the SELECT column order does not matter, but a missing column throws.
 */
package zenlarex.com.caldevo.system.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import java.util.ArrayList;
import java.util.List;
import zenlarex.com.caldevo.system.entity.DayBalanceEntity;
import zenlarex.com.caldevo.system.entity.RelativeEntity;
import zenlarex.com.caldevo.system.entity.StatisticsEntity;
import zenlarex.com.caldevo.system.entity.WeatherEntity;

public class StatisticsNewDaoImpl implements StatisticsNewDao {
  /**
   * The single database that all adapters and queries run on.
   */
  private final RoomDatabase __db;

  /**
   * Adapters are assigned once in the constructor and never replaced; each one supplies its SQL
   * through createQuery and fills the placeholders in bind.
   */
  private final EntityInsertionAdapter __insertionAdapterOfStatisticsEntity;

  private final EntityInsertionAdapter __insertionAdapterOfDayBalanceEntity;

  private final EntityInsertionAdapter __insertionAdapterOfRelativeEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfStatisticsEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfRelativeEntity;

  /**
   * Updates also use an EntityDeletionOrUpdateAdapter; its handle call binds the entity and runs
   * the statement.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfStatisticsEntity;

  public StatisticsNewDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStatisticsEntity = new EntityInsertionAdapter<StatisticsEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: inserting a record whose id already exists fails rather than replacing it,
        // while a null id lets SQLite assign the next key.
        return "INSERT OR ABORT INTO `statisticNew`(`id`,`drinkId`,`date`,`replenishmentCoefficient`,`value`,`waterValue`,`activityType`,`drinkBalanceEntity`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StatisticsEntity value) {
        // Shares bindStatistics with the update adapter, so both statements bind the eight columns
        // in the same order.
        bindStatistics(stmt, value);
      }
    };
    this.__insertionAdapterOfDayBalanceEntity = new EntityInsertionAdapter<DayBalanceEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: date is the key, so writing a day that already has a row overwrites that
        // row.
        return "INSERT OR REPLACE INTO `statisticDayBalance`(`date`,`currentZenlaRex`,`requiredZenlaRex`,`noNegativeBalance`,`negativeBalance`,`oldBalance`,`percentage`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DayBalanceEntity value) {
        // Positions are 1-based and follow the column list in the statement above.
        stmt.bindLong(1, value.getDate());
        stmt.bindDouble(2, value.getCurrentZenlaRex());
        stmt.bindDouble(3, value.getRequiredZenlaRex());
        stmt.bindDouble(4, value.getNoNegativeBalance());
        stmt.bindDouble(5, value.getNegativeBalance());
        // SQLite has no boolean type, so oldBalance is stored as 1 or 0, and getDayBalances reads
        // any non-zero value back as true.
        stmt.bindLong(6, value.getOldBalance() ? 1 : 0);
        stmt.bindDouble(7, value.getPercentage());
      }
    };
    this.__insertionAdapterOfRelativeEntity = new EntityInsertionAdapter<RelativeEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE on _id: SQLite removes a row with the same key and inserts the new one in its
        // place.
        return "INSERT OR REPLACE INTO `relatives`(`_id`,`height`,`weight`,`age`,`gender`,`balance`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RelativeEntity value) {
        // The id is bound as given and is not assigned by SQLite, because this key is not
        // autoGenerate; an id of 0 is stored as 0.
        stmt.bindLong(1, value.getId());
        stmt.bindDouble(2, value.getHeight());
        stmt.bindDouble(3, value.getWeight());
        stmt.bindLong(4, value.getAge());
        stmt.bindLong(5, value.getGender());
        stmt.bindDouble(6, value.getBalance());
      }
    };
    this.__deletionAdapterOfRelativeEntity = new EntityDeletionOrUpdateAdapter<RelativeEntity>(__db) {
      @Override
      public String createQuery() {
        // A delete uses only the key; the other fields of the passed entity play no part.
        return "DELETE FROM `relatives` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RelativeEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__deletionAdapterOfStatisticsEntity = new EntityDeletionOrUpdateAdapter<StatisticsEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `statisticNew` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StatisticsEntity value) {
        // A record never inserted has a null id, and NULL equals nothing in SQL, so such a delete
        // removes no row.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfStatisticsEntity = new EntityDeletionOrUpdateAdapter<StatisticsEntity>(__db) {
      @Override
      public String createQuery() {
        // The same id is bound at positions 1 and 9, so the key itself never changes and every
        // other column is overwritten.
        return "UPDATE OR ABORT `statisticNew` SET `id` = ?,`drinkId` = ?,`date` = ?,`replenishmentCoefficient` = ?,`value` = ?,`waterValue` = ?,`activityType` = ?,`drinkBalanceEntity` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StatisticsEntity value) {
        bindStatistics(stmt, value);
        // With a null id the WHERE matches nothing, so the update touches no row and raises no
        // error.
        if (value.getId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getId());
        }
      }
    };
  }

  /**
   * Binds positions 1 to 8 in the column order that both the INSERT and the UPDATE strings list;
   * changing one order means changing both strings.
   */
  private static void bindStatistics(SupportSQLiteStatement stmt, StatisticsEntity value) {
    // A null id becomes SQL NULL, which an insert turns into a newly assigned key.
    if (value.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, value.getId());
    }
    stmt.bindLong(2, value.getDrinkId());
    stmt.bindLong(3, value.getDate());
    stmt.bindDouble(4, value.getReplenishmentCoefficient());
    stmt.bindDouble(5, value.getValue());
    stmt.bindDouble(6, value.getWaterValue());
    stmt.bindLong(7, value.getActivityType());
    stmt.bindLong(8, value.getDrinkBalanceEntity());
  }

  @Override
  public long insert(StatisticsEntity entity) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back; the same pattern guards every write below.
    __db.beginTransaction();
    try {
      // Returns the new row's id; nothing here writes that id back into the passed entity.
      long _result = __insertionAdapterOfStatisticsEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertDayBalance(DayBalanceEntity entity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfDayBalanceEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(StatisticsEntity entity) {
    __db.beginTransaction();
    try {
      // Runs the DELETE for the bound id; a missing row is not an error.
      __deletionAdapterOfStatisticsEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(StatisticsEntity entity) {
    __db.beginTransaction();
    try {
      // Runs the UPDATE for the entity's id; if no such row exists, nothing changes.
      __updateAdapterOfStatisticsEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<StatisticsEntity> getDay(long day) {
    // This text must stay in step with the @Query on the interface.
    final String _sql = "SELECT * FROM statisticNew WHERE drinkBalanceEntity = ? ORDER BY date";
    // Acquired with its argument count; it is borrowed and must be released, which the finally
    // below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, day);
    // Runs outside any transaction; results stay in the cursor until it is closed.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are resolved once before the loop rather than per row.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDrinkId = _cursor.getColumnIndexOrThrow("drinkId");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfReplenishmentCoefficient = _cursor.getColumnIndexOrThrow("replenishmentCoefficient");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      final int _cursorIndexOfWaterValue = _cursor.getColumnIndexOrThrow("waterValue");
      final int _cursorIndexOfActivityType = _cursor.getColumnIndexOrThrow("activityType");
      final int _cursorIndexOfDrinkBalanceEntity = _cursor.getColumnIndexOrThrow("drinkBalanceEntity");
      // Sized to the row count; a day with no records gives an empty list, not null.
      final List<StatisticsEntity> _result = new ArrayList<StatisticsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StatisticsEntity _item;
        _item = new StatisticsEntity();
        final Long _tmpId;
        // Only id is checked for NULL and kept as null; the other columns are read directly as
        // primitives.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        _item.setDrinkId(_cursor.getInt(_cursorIndexOfDrinkId));
        _item.setDate(_cursor.getLong(_cursorIndexOfDate));
        _item.setReplenishmentCoefficient(_cursor.getDouble(_cursorIndexOfReplenishmentCoefficient));
        _item.setValue(_cursor.getDouble(_cursorIndexOfValue));
        _item.setWaterValue(_cursor.getDouble(_cursorIndexOfWaterValue));
        _item.setActivityType(_cursor.getInt(_cursorIndexOfActivityType));
        _item.setDrinkBalanceEntity(_cursor.getLong(_cursorIndexOfDrinkBalanceEntity));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Integer> getDrinkIdsByUse() {
    final String _sql = "SELECT drinkId FROM statisticNew GROUP BY drinkId ORDER BY COUNT(*) DESC";
    // Takes no arguments, so it is acquired with zero bindings.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        // Only one column is selected, so it is read by position 0.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DayBalanceEntity> getDayBalances(long from, long to) {
    final String _sql = "SELECT * FROM statisticDayBalance WHERE date >= ? AND date < ? ORDER BY date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // The first ? takes from and the second takes to. Example: from = 1,000 and to = 1,000 +
    // 86,400,000 matches the row dated 1,000 but not the next day's row.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, from);
    _argIndex = 2;
    _statement.bindLong(_argIndex, to);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfCurrentZenlaRex = _cursor.getColumnIndexOrThrow("currentZenlaRex");
      final int _cursorIndexOfRequiredZenlaRex = _cursor.getColumnIndexOrThrow("requiredZenlaRex");
      final int _cursorIndexOfNoNegativeBalance = _cursor.getColumnIndexOrThrow("noNegativeBalance");
      final int _cursorIndexOfNegativeBalance = _cursor.getColumnIndexOrThrow("negativeBalance");
      final int _cursorIndexOfOldBalance = _cursor.getColumnIndexOrThrow("oldBalance");
      final int _cursorIndexOfPercentage = _cursor.getColumnIndexOrThrow("percentage");
      final List<DayBalanceEntity> _result = new ArrayList<DayBalanceEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DayBalanceEntity _item;
        _item = new DayBalanceEntity();
        _item.setDate(_cursor.getLong(_cursorIndexOfDate));
        _item.setCurrentZenlaRex(_cursor.getDouble(_cursorIndexOfCurrentZenlaRex));
        _item.setRequiredZenlaRex(_cursor.getDouble(_cursorIndexOfRequiredZenlaRex));
        _item.setNoNegativeBalance(_cursor.getDouble(_cursorIndexOfNoNegativeBalance));
        _item.setNegativeBalance(_cursor.getDouble(_cursorIndexOfNegativeBalance));
        // The reverse of the 1/0 the insertion adapter writes.
        _item.setOldBalance(_cursor.getInt(_cursorIndexOfOldBalance) != 0);
        _item.setPercentage(_cursor.getDouble(_cursorIndexOfPercentage));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public WeatherEntity getWeather(long from, long to) {
    // Sorted warmest first and cut to one row, so only the highest temperature in the range is
    // mapped.
    final String _sql = "SELECT * FROM weather WHERE weatherDate >= ? AND weatherDate < ? ORDER BY temperature DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, from);
    _argIndex = 2;
    _statement.bindLong(_argIndex, to);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfTemperature = _cursor.getColumnIndexOrThrow("temperature");
      final int _cursorIndexOfWeatherDate = _cursor.getColumnIndexOrThrow("weatherDate");
      final WeatherEntity _result;
      // moveToFirst is false on an empty result, which gives the null return.
      if(_cursor.moveToFirst()) {
        _result = new WeatherEntity();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setTemperature(_cursor.getInt(_cursorIndexOfTemperature));
        _result.setWeatherDate(_cursor.getLong(_cursorIndexOfWeatherDate));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void saveRelative(RelativeEntity entity) {
    __db.beginTransaction();
    try {
      // With OR REPLACE, an existing _id row is replaced rather than causing a conflict error.
      __insertionAdapterOfRelativeEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRelative(RelativeEntity entity) {
    __db.beginTransaction();
    try {
      // Deletes by _id only.
      __deletionAdapterOfRelativeEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<RelativeEntity> getRelatives() {
    // Ascending _id keeps the order the same from call to call.
    final String _sql = "SELECT * FROM relatives ORDER BY _id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
      final int _cursorIndexOfAge = _cursor.getColumnIndexOrThrow("age");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfBalance = _cursor.getColumnIndexOrThrow("balance");
      final List<RelativeEntity> _result = new ArrayList<RelativeEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RelativeEntity _item;
        _item = new RelativeEntity();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setHeight(_cursor.getDouble(_cursorIndexOfHeight));
        _item.setWeight(_cursor.getDouble(_cursorIndexOfWeight));
        _item.setAge(_cursor.getInt(_cursorIndexOfAge));
        _item.setGender(_cursor.getInt(_cursorIndexOfGender));
        _item.setBalance(_cursor.getDouble(_cursorIndexOfBalance));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
