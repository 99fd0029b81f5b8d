/*
 * Implements CountryZoneDao on a RoomDatabase: single-entity and list writes go through the three
 * statement adapters built in the constructor, while the query methods prepare their own SQL.
 * Every write runs blocking on a writable connection inside a transaction, getAllCountryZones runs
 * blocking on a read-only connection, and getCountryZone hands its read to an RxJava Single. Each
 * prepared statement is closed in a finally block, so a failing bind or step does not leak it.
 */
package com.raldeno.data.datastores.local.db.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.raldeno.data.datastores.local.db.entities.CountryZoneEntity;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class CountryZoneDao_Impl implements CountryZoneDao {
  /**
   * Shared by every method; the adapters hold no connection of their own and are given one per
   * call.
   */
  public final RoomDatabase __db;

  public final EntityInsertAdapter __insertAdapterOfCountryZoneEntity;

  public final EntityDeleteOrUpdateAdapter __deleteAdapterOfCountryZoneEntity;

  public final EntityDeleteOrUpdateAdapter __updateAdapterOfCountryZoneEntity;

  /**
   * The adapters are created once here and reused by every call.
   */
  public CountryZoneDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfCountryZoneEntity = new CountryZoneDao_Impl$1();
    this.__deleteAdapterOfCountryZoneEntity = new CountryZoneDao_Impl$2();
    this.__updateAdapterOfCountryZoneEntity = new CountryZoneDao_Impl$3();
  }

  @Override
  public long insert(final CountryZoneEntity zone) {
    // Blocks the calling thread until the insert has finished.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfCountryZoneEntity.insertAndReturnId(_connection, zone);
    });
  }

  @Override
  public List<Long> insertAll(final List<CountryZoneEntity> zones) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // One id comes back per input entity, in list order; the whole list shares one transaction,
      // so a failure leaves none of it applied.
      return __insertAdapterOfCountryZoneEntity.insertAndReturnIdsList(_connection, zones);
    });
  }

  @Override
  public int delete(final CountryZoneEntity zone) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The total is the number of rows removed: 1 when a row had the entity's country_code and
      // id, otherwise 0.
      int _total = 0;
      _total += __deleteAdapterOfCountryZoneEntity.handle(_connection, zone);
      return _total;
    });
  }

  @Override
  public int deleteAll(final List<CountryZoneEntity> zones) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      int _total = 0;
      // handleMultiple sums the rows deleted for each entity; three entities of which two exist
      // yield 2.
      _total += __deleteAdapterOfCountryZoneEntity.handleMultiple(_connection, zones);
      return _total;
    });
  }

  @Override
  public int deleteAllCountryZones() {
    final String _sql = "DELETE FROM countryZone";
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        // Counts the rows changed by the statement just run; with 12 rows stored the result is 12,
        // and 0 on an empty table.
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int update(final CountryZoneEntity zone) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      int _total = 0;
      // Returns 1 when the entity's key matched a row and 0 when none did; nothing is inserted in
      // that case.
      _total += __updateAdapterOfCountryZoneEntity.handle(_connection, zone);
      return _total;
    });
  }

  @Override
  public int updateAll(final List<CountryZoneEntity> zones) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      int _total = 0;
      _total += __updateAdapterOfCountryZoneEntity.handleMultiple(_connection, zones);
      return _total;
    });
  }

  @Override
  public List<CountryZoneEntity> getAllCountryZones() {
    final String _sql = "SELECT * FROM countryZone";
    // Read-only and outside a transaction, unlike the writes above.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Columns are looked up by name, so the order of SELECT * does not matter, but a missing
        // column throws before any row is read.
        final int _columnIndexOfCountryName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "country_name");
        final int _columnIndexOfZoneTypeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "zone_type_id");
        final int _columnIndexOfUuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uuid");
        final int _columnIndexOfCountryCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "country_code");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final List<CountryZoneEntity> _result = new ArrayList<CountryZoneEntity>();
        // Each step advances one row; an empty table yields an empty list, never null.
        while (_stmt.step()) {
          final CountryZoneEntity _item;
          _item = new CountryZoneEntity();
          if (_stmt.isNull(_columnIndexOfCountryName)) {
            _item.setCountryName(null);
          } else {
            _item.setCountryName(_stmt.getText(_columnIndexOfCountryName));
          }
          // Integer columns are read as long and narrowed to int, so a stored value beyond int
          // range would wrap.
          _item.setZoneTypeId((int) (_stmt.getLong(_columnIndexOfZoneTypeId)));
          if (_stmt.isNull(_columnIndexOfUuid)) {
            _item.setUuid(null);
          } else {
            _item.setUuid(_stmt.getText(_columnIndexOfUuid));
          }
          if (_stmt.isNull(_columnIndexOfCountryCode)) {
            _item.setCountryCode(null);
          } else {
            _item.setCountryCode(_stmt.getText(_columnIndexOfCountryCode));
          }
          _item.setId((int) (_stmt.getLong(_columnIndexOfId)));
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Single<Integer> getCountryZone(final String countryCode) {
    final String _sql = "SELECT id FROM countryZone WHERE country_code = :countryCode";
    // Read-only and outside a transaction, like getAllCountryZones.
    return RxRoom.createSingle(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // SQLite binds the named :countryCode placeholder as parameter 1, the only parameter in
        // the statement.
        int _argIndex = 1;
        if (countryCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, countryCode);
        }
        final int _result;
        // Only the first matching row is read; with no match the Single emits 0 rather than an
        // error.
        if (_stmt.step()) {
          final Integer _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = (int) (_stmt.getLong(0));
          }
          _result = _tmp;
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
