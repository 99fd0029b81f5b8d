/*
 * Implements the country-zone DAO on a RoomDatabase by pairing each operation with a prepared SQL
 * statement. The constructor builds three entity adapters and one shared delete statement, which
 * later calls reuse. Each write method runs its adapter or statement inside a transaction and
 * marks it successful only after the SQL returns, so a thrown exception rolls it back. Reads map
 * cursor columns by name into CountryZoneEntity objects, and the id lookup waits to run its query
 * until the returned Single is subscribed.
 */
package com.raldeno.data.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.raldeno.data.db.entities.CountryZoneEntity;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CountryZoneDao_Impl implements CountryZoneDao {
  /**
   * Owns every statement and transaction used below.
   */
  private final RoomDatabase __db;

  /**
   * Writes all five columns with INSERT OR REPLACE, so a row with a clashing key is replaced
   * instead of the insert failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCountryZoneEntity;

  /**
   * Removes rows matched on country_code and id together, the two columns in its WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCountryZoneEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCountryZoneEntity;

  /**
   * One reusable statement that clears the table; each acquire must be paired with a release, as
   * in deleteAllCountryZones.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCountryZones;

  public CountryZoneDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCountryZoneEntity = new EntityInsertionAdapter<CountryZoneEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes bind indexes 1 to 5 in bind below.
        return "INSERT OR REPLACE INTO `countryZone`(`country_name`,`zone_type_id`,`uuid`,`country_code`,`id`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CountryZoneEntity value) {
        // Nullable strings go through bindNull, so the column stores SQL NULL instead.
        if (value.getCountryName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCountryName());
        }
        stmt.bindLong(2, value.getZoneTypeId());
        if (value.getUuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUuid());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCountryCode());
        }
        stmt.bindLong(5, value.getId());
      }
    };
    this.__deletionAdapterOfCountryZoneEntity = new EntityDeletionOrUpdateAdapter<CountryZoneEntity>(__db) {
      @Override
      public String createQuery() {
        // An entity with a null country code binds NULL here; in SQL `country_code = NULL` is
        // never true, so such a delete removes nothing and returns 0.
        return "DELETE FROM `countryZone` WHERE `country_code` = ? AND `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CountryZoneEntity value) {
        if (value.getCountryCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCountryCode());
        }
        stmt.bindLong(2, value.getId());
      }
    };
    this.__updateAdapterOfCountryZoneEntity = new EntityDeletionOrUpdateAdapter<CountryZoneEntity>(__db) {
      @Override
      public String createQuery() {
        // Indexes 1 to 5 carry the new values and 6 to 7 the WHERE key, all taken from the same
        // entity. An entity with code "DE" and id 3 therefore rewrites only the row already keyed
        // "DE"/3 and cannot move a row to a new key.
        return "UPDATE OR REPLACE `countryZone` SET `country_name` = ?,`zone_type_id` = ?,`uuid` = ?,`country_code` = ?,`id` = ? WHERE `country_code` = ? AND `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CountryZoneEntity value) {
        if (value.getCountryName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCountryName());
        }
        stmt.bindLong(2, value.getZoneTypeId());
        if (value.getUuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUuid());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCountryCode());
        }
        stmt.bindLong(5, value.getId());
        // Binds the key again for the WHERE clause.
        if (value.getCountryCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCountryCode());
        }
        stmt.bindLong(7, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAllCountryZones = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM countryZone";
        return _query;
      }
    };
  }

  @Override
  public long insert(final CountryZoneEntity item) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the work back.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCountryZoneEntity.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<CountryZoneEntity> item) {
    __db.beginTransaction();
    try {
      // The whole list shares one transaction, so a failure on any element leaves none of them
      // inserted; the ids come back one per element, in list order.
      List<Long> _result = __insertionAdapterOfCountryZoneEntity.insertAndReturnIdsList(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final CountryZoneEntity item) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the rows it changed, so an entity with no matching row leaves _total at 0.
      _total += __deletionAdapterOfCountryZoneEntity.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll(final List<CountryZoneEntity> item) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple sums the per-entity counts, so an empty list returns 0.
      _total += __deletionAdapterOfCountryZoneEntity.handleMultiple(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final CountryZoneEntity item) {
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfCountryZoneEntity.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateAll(final List<CountryZoneEntity> item) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // Same counting as deleteAll, using the update statement.
      _total += __updateAdapterOfCountryZoneEntity.handleMultiple(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAllCountryZones() {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back to the shared slot even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCountryZones.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of rows deleted, which is 0 on an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllCountryZones.release(_stmt);
    }
  }

  @Override
  public List<CountryZoneEntity> getAllCountryZones() {
    final String _sql = "SELECT * FROM countryZone";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow fails at once if the table lacks a mapped column, instead of reading
      // a wrong index.
      final int _cursorIndexOfCountryName = _cursor.getColumnIndexOrThrow("country_name");
      final int _cursorIndexOfZoneTypeId = _cursor.getColumnIndexOrThrow("zone_type_id");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfCountryCode = _cursor.getColumnIndexOrThrow("country_code");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      // The list is sized to the cursor's row count up front.
      final List<CountryZoneEntity> _result = new ArrayList<CountryZoneEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CountryZoneEntity _item;
        final String _tmpCountryName;
        _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
        final String _tmpCountryCode;
        _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        // The constructor takes name, id and code in that order; zone type and uuid are filled in
        // afterwards through setters.
        _item = new CountryZoneEntity(_tmpCountryName,_tmpId,_tmpCountryCode);
        final int _tmpZoneTypeId;
        _tmpZoneTypeId = _cursor.getInt(_cursorIndexOfZoneTypeId);
        _item.setZoneTypeId(_tmpZoneTypeId);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        _item.setUuid(_tmpUuid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Single<Integer> getCountryZone(final String countryCode) {
    final String _sql = "SELECT id FROM countryZone WHERE country_code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null code binds NULL, which matches no row, so the Single then fails with
    // EmptyResultSetException.
    if (countryCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, countryCode);
    }
    // The query runs on each subscription, on the subscribing thread, and every run reuses the
    // statement bound above.
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final Integer _result;
          // Only the first row is read; with no ORDER BY, a code shared by several rows yields
          // whichever row SQLite returns first.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // A NULL id is treated the same as no row at all.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          // A Single cannot emit null, so an empty result becomes an error signal.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
