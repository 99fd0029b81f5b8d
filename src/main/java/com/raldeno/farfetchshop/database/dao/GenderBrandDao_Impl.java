/*
 * Implements the gender-brand DAO over a RoomDatabase. Each write opens a transaction and marks it
 * successful only after the statement has run, so an exception rolls it back. The two deletes
 * reuse pooled shared statements, acquired before the transaction and released after it ends.
 * Every read binds its arguments into a pooled RoomSQLiteQuery and hands RxRoom a Callable that
 * maps cursor rows into GenderBrand objects. Dates are stored as nullable long timestamps through
 * DateTimeConverter in both directions.
 */
package com.raldeno.farfetchshop.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.raldeno.farfetchshop.database.converter.DateTimeConverter;
import com.raldeno.farfetchshop.database.entity.GenderBrand;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public class GenderBrandDao_Impl implements GenderBrandDao {
  /**
   * The database that runs every statement and transaction here and that notifies the Flowables of
   * table changes.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement and binds one GenderBrand's three columns per row.
   */
  private final EntityInsertionAdapter __insertionAdapterOfGenderBrand;

  /**
   * Reusable compiled statement for the per-gender trim delete; its four placeholders are bound on
   * each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteForGender;

  /**
   * Reusable compiled statement that empties the table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds the insertion adapter and both shared statements up front so that later calls only bind
   * and execute them.
   */
  public GenderBrandDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGenderBrand = new EntityInsertionAdapter<GenderBrand>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `genderbrand`(`gb_gender_id`,`gb_brand_id`,`gb_date`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GenderBrand value) {
        // Placeholder positions follow the column list in the query: gender id, brand id, then
        // date.
        stmt.bindLong(1, value.getGenderId());
        stmt.bindLong(2, value.getBrandId());
        final Long _tmp;
        // The Date becomes a nullable epoch-style Long. A null result is bound as SQL NULL,
        // because bindLong cannot take a null.
        _tmp = DateTimeConverter.dateToTimestamp(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteForGender = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // genderId and the limit each appear twice, once per subquery, so callers must bind four
        // arguments.
        final String _query = "DELETE FROM genderbrand WHERE gb_gender_id IN (SELECT gb_gender_id FROM genderbrand WHERE gb_gender_id = ? ORDER BY gb_date DESC LIMIT ?) AND gb_brand_id NOT IN (SELECT gb_brand_id FROM genderbrand WHERE gb_gender_id = ? ORDER BY gb_date DESC LIMIT ?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM genderbrand";
        return _query;
      }
    };
  }

  @Override
  public long[] insertGenderBrands(GenderBrand... genderBrands) {
    // All entities are inserted in one transaction, so a failure part way through leaves none of
    // them written.
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfGenderBrand.insertAndReturnIdsArray(genderBrands);
      // Without this mark, endTransaction in the finally block rolls the inserts back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteGenderBrandsForGender(int genderId, int numberLimit) {
    // Takes the shared statement, or a fresh one if it is already in use, and must hand it back
    // through release.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteForGender.acquire();
    __db.beginTransaction();
    try {
      // Arguments are bound in the order genderId, limit, genderId, limit to match the two
      // subqueries. With a limit of 0 both subqueries are empty, the IN test matches nothing, and
      // no row is deleted.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, genderId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, numberLimit);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, genderId);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, numberLimit);
      // Returns the number of rows removed, which is zero when the gender has no rows.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after the transaction has ended, so the statement cannot be reused while it still
      // belongs to this call.
      __preparedStmtOfDeleteForGender.release(_stmt);
    }
  }

  @Override
  public int deleteAllGenderBrands() {
    // Same acquire, transaction and release pattern as the per-gender delete, with no arguments to
    // bind.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Flowable<List<GenderBrand>> loadAllGenderBrands() {
    final String _sql = "SELECT * FROM genderbrand";
    // The query has no placeholders, hence an argument count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array tells RxRoom to rerun the Callable whenever genderbrand changes, so
    // subscribers get a fresh list after each insert or delete.
    return RxRoom.createFlowable(__db, new String[]{"genderbrand"}, new Callable<List<GenderBrand>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<GenderBrand> call() throws Exception {
        // Runs the query again on each invocation, so every emission reflects the current table
        // contents.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once per run. A missing column throws instead
          // of reading the wrong field.
          final int _cursorIndexOfGenderId = _cursor.getColumnIndexOrThrow("gb_gender_id");
          final int _cursorIndexOfBrandId = _cursor.getColumnIndexOrThrow("gb_brand_id");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("gb_date");
          // The cursor's row count presizes the list. An empty table yields an empty list, not
          // null.
          final List<GenderBrand> _result = new ArrayList<GenderBrand>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GenderBrand _item;
            _item = new GenderBrand();
            final int _tmpGenderId;
            _tmpGenderId = _cursor.getInt(_cursorIndexOfGenderId);
            _item.setGenderId(_tmpGenderId);
            final int _tmpBrandId;
            _tmpBrandId = _cursor.getInt(_cursorIndexOfBrandId);
            _item.setBrandId(_tmpBrandId);
            final Date _tmpDate;
            final Long _tmp;
            // A NULL gb_date is passed on as a null Long instead of being read as 0.
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            // DateTimeConverter turns the stored timestamp back into the Date set on the entity.
            _tmpDate = DateTimeConverter.fromTimestamp(_tmp);
            _item.setDate(_tmpDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Flowable<List<GenderBrand>> loadAllGenderBrandsForGender(int genderId) {
    final String _sql = "SELECT * FROM genderbrand WHERE gb_gender_id = ?";
    // One placeholder, filled with genderId before the Flowable is created. The same bound value
    // is reused on every re-query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, genderId);
    return RxRoom.createFlowable(__db, new String[]{"genderbrand"}, new Callable<List<GenderBrand>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<GenderBrand> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfGenderId = _cursor.getColumnIndexOrThrow("gb_gender_id");
          final int _cursorIndexOfBrandId = _cursor.getColumnIndexOrThrow("gb_brand_id");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("gb_date");
          final List<GenderBrand> _result = new ArrayList<GenderBrand>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GenderBrand _item;
            _item = new GenderBrand();
            final int _tmpGenderId;
            _tmpGenderId = _cursor.getInt(_cursorIndexOfGenderId);
            _item.setGenderId(_tmpGenderId);
            final int _tmpBrandId;
            _tmpBrandId = _cursor.getInt(_cursorIndexOfBrandId);
            _item.setBrandId(_tmpBrandId);
            final Date _tmpDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            _tmpDate = DateTimeConverter.fromTimestamp(_tmp);
            _item.setDate(_tmpDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Flowable<List<GenderBrand>> loadMostRecentGenderBrandsForGender(int genderId,
      int numberLimit) {
    // In SQLite's descending order, rows with a NULL gb_date sort after all dated rows, so they
    // are the first to fall outside the limit.
    final String _sql = "SELECT * FROM genderbrand WHERE gb_gender_id = ? ORDER BY gb_date DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, genderId);
    _argIndex = 2;
    // The limit binds as the second argument. For example, with genderId 2 and numberLimit 5, at
    // most the five newest rows of gender 2 are emitted.
    _statement.bindLong(_argIndex, numberLimit);
    return RxRoom.createFlowable(__db, new String[]{"genderbrand"}, new Callable<List<GenderBrand>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<GenderBrand> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfGenderId = _cursor.getColumnIndexOrThrow("gb_gender_id");
          final int _cursorIndexOfBrandId = _cursor.getColumnIndexOrThrow("gb_brand_id");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("gb_date");
          final List<GenderBrand> _result = new ArrayList<GenderBrand>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GenderBrand _item;
            _item = new GenderBrand();
            final int _tmpGenderId;
            _tmpGenderId = _cursor.getInt(_cursorIndexOfGenderId);
            _item.setGenderId(_tmpGenderId);
            final int _tmpBrandId;
            _tmpBrandId = _cursor.getInt(_cursorIndexOfBrandId);
            _item.setBrandId(_tmpBrandId);
            final Date _tmpDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            _tmpDate = DateTimeConverter.fromTimestamp(_tmp);
            _item.setDate(_tmpDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Flowable<List<GenderBrand>> loadMostRecentGenderBrandsOverall(int number) {
    // Same newest-first ordering as the per-gender read, but across all genders, with the limit as
    // the only argument.
    final String _sql = "SELECT * FROM genderbrand ORDER BY gb_date DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, number);
    return RxRoom.createFlowable(__db, new String[]{"genderbrand"}, new Callable<List<GenderBrand>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<GenderBrand> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfGenderId = _cursor.getColumnIndexOrThrow("gb_gender_id");
          final int _cursorIndexOfBrandId = _cursor.getColumnIndexOrThrow("gb_brand_id");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("gb_date");
          final List<GenderBrand> _result = new ArrayList<GenderBrand>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GenderBrand _item;
            _item = new GenderBrand();
            final int _tmpGenderId;
            _tmpGenderId = _cursor.getInt(_cursorIndexOfGenderId);
            _item.setGenderId(_tmpGenderId);
            final int _tmpBrandId;
            _tmpBrandId = _cursor.getInt(_cursorIndexOfBrandId);
            _item.setBrandId(_tmpBrandId);
            final Date _tmpDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            _tmpDate = DateTimeConverter.fromTimestamp(_tmp);
            _item.setDate(_tmpDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Flowable<GenderBrand> loadGenderBrand(int genderId, int brandId) {
    final String _sql = "SELECT * FROM genderbrand WHERE gb_gender_id = ? AND gb_brand_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, genderId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, brandId);
    // This Callable produces a single entity instead of a list, but it is still re-run whenever
    // the genderbrand table changes.
    return RxRoom.createFlowable(__db, new String[]{"genderbrand"}, new Callable<GenderBrand>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public GenderBrand call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfGenderId = _cursor.getColumnIndexOrThrow("gb_gender_id");
          final int _cursorIndexOfBrandId = _cursor.getColumnIndexOrThrow("gb_brand_id");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("gb_date");
          final GenderBrand _result;
          // Only the first row is read. A gender and brand pair is expected to match at most one
          // row.
          if(_cursor.moveToFirst()) {
            _result = new GenderBrand();
            final int _tmpGenderId;
            _tmpGenderId = _cursor.getInt(_cursorIndexOfGenderId);
            _result.setGenderId(_tmpGenderId);
            final int _tmpBrandId;
            _tmpBrandId = _cursor.getInt(_cursorIndexOfBrandId);
            _result.setBrandId(_tmpBrandId);
            final Date _tmpDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            _tmpDate = DateTimeConverter.fromTimestamp(_tmp);
            _result.setDate(_tmpDate);
          } else {
            // When no row matches, the Callable returns null rather than an empty entity.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }
}
