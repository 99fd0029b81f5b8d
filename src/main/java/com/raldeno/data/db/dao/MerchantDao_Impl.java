/*
 * Maps rows of the merchant table to MerchantEntity objects through a RoomDatabase. The
 * constructor builds three adapters once: insert, delete and update. Each holds its SQL and binds
 * an entity's fields into it, and each write method runs one adapter call inside its own
 * transaction. Reads take a pooled RoomSQLiteQuery, run it inside a Callable and turn cursor rows
 * into entities. A Single runs the query once; a Flowable reruns it whenever the merchant table
 * changes. The only state is the database handle and the three adapters, which every call shares.
 */
package com.raldeno.data.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.database.Cursor;

import com.raldeno.data.db.entities.MerchantEntity;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class MerchantDao_Impl implements MerchantDao {
  private final RoomDatabase __db;

  /**
   * Binds merchant_id, then merchant_name. A row that already has the same merchant_id is replaced
   * rather than rejected, so inserting works as an upsert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMerchantEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMerchantEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMerchantEntity;

  public MerchantDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMerchantEntity = new EntityInsertionAdapter<MerchantEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `merchant`(`merchant_id`,`merchant_name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MerchantEntity value) {
        stmt.bindLong(1, value.getMerchantId());
        // bindString does not accept null, so a missing name is stored as SQL NULL.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
      }
    };
    this.__deletionAdapterOfMerchantEntity = new EntityDeletionOrUpdateAdapter<MerchantEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `merchant` WHERE `merchant_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MerchantEntity value) {
        stmt.bindLong(1, value.getMerchantId());
      }
    };
    this.__updateAdapterOfMerchantEntity = new EntityDeletionOrUpdateAdapter<MerchantEntity>(__db) {
      @Override
      public String createQuery() {
        // The id is set to the same value it is matched on, so only the name can change. For
        // example, entity (5, "Shop") binds 5, "Shop", 5 and rewrites row 5, counting 1, or
        // counting 0 if there is no row 5.
        return "UPDATE OR REPLACE `merchant` SET `merchant_id` = ?,`merchant_name` = ? WHERE `merchant_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MerchantEntity value) {
        stmt.bindLong(1, value.getMerchantId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getMerchantId());
      }
    };
  }

  @Override
  public int deleteAll(List<MerchantEntity> entities) {
    // endTransaction commits only after setTransactionSuccessful. So if one of the per-entity
    // DELETEs throws, every delete in the batch is rolled back.
    __db.beginTransaction();
    try {
      // The total is the sum of rows removed; an entity with no matching row adds 0.
      int _total = __deletionAdapterOfMerchantEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(List<MerchantEntity> entities) {
    __db.beginTransaction();
    try {
      // Row ids come back in the same order as the input list.
      List<Long> _result = __insertionAdapterOfMerchantEntity.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<MerchantEntity>> loadMerchants() {
    final String _sql = "SELECT * FROM merchant";
    // The query object comes from Room's pool and goes back only when the Callable is finalized.
    // It stays held for as long as the Single can be subscribed again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<MerchantEntity>>() {
      @Override
      public List<MerchantEntity> call() throws Exception {
        // Runs at subscription time, on the subscriber's scheduler, not when loadMerchants is
        // called.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up once by name, so the loop does not depend on the column
          // order of SELECT *. A missing column throws.
          final int _cursorIndexOfMerchantId = _cursor.getColumnIndexOrThrow("merchant_id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("merchant_name");
          // Presized to the row count. An empty table yields an empty list, never null, which
          // Single.fromCallable requires.
          final List<MerchantEntity> _result = new ArrayList<MerchantEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MerchantEntity _item;
            final int _tmpMerchantId;
            _tmpMerchantId = _cursor.getInt(_cursorIndexOfMerchantId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item = new MerchantEntity(_tmpMerchantId,_tmpName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so a failure while reading a row does not leak the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<MerchantEntity> observeMerchant(int merchantId) {
    final String _sql = "SELECT * FROM merchant WHERE merchant_id = ?";
    // The single placeholder is bound once here, and every rerun of the Flowable reuses this
    // binding.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, merchantId);
    // RxRoom reruns the Callable each time a write invalidates the merchant table, so subscribers
    // receive every new state.
    return RxRoom.createFlowable(__db, new String[]{"merchant"}, new Callable<MerchantEntity>() {
      @Override
      public MerchantEntity call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfMerchantId = _cursor.getColumnIndexOrThrow("merchant_id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("merchant_name");
          final MerchantEntity _result;
          if(_cursor.moveToFirst()) {
            final int _tmpMerchantId;
            _tmpMerchantId = _cursor.getInt(_cursorIndexOfMerchantId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result = new MerchantEntity(_tmpMerchantId,_tmpName);
          } else {
            // A missing merchant yields null, which the Flowable does not emit. Subscribers see
            // nothing rather than an error or an empty value.
            _result = null;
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

  @Override
  public Flowable<List<MerchantEntity>> observeMerchants() {
    final String _sql = "SELECT * FROM merchant";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Uses the same mapping as loadMerchants, but the list is rebuilt and emitted again after each
    // change to the merchant table.
    return RxRoom.createFlowable(__db, new String[]{"merchant"}, new Callable<List<MerchantEntity>>() {
      @Override
      public List<MerchantEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfMerchantId = _cursor.getColumnIndexOrThrow("merchant_id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("merchant_name");
          final List<MerchantEntity> _result = new ArrayList<MerchantEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MerchantEntity _item;
            final int _tmpMerchantId;
            _tmpMerchantId = _cursor.getInt(_cursorIndexOfMerchantId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item = new MerchantEntity(_tmpMerchantId,_tmpName);
            _result.add(_item);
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

  @Override
  public int updateAll(List<MerchantEntity> entities) {
    __db.beginTransaction();
    try {
      int _total = __updateAdapterOfMerchantEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(MerchantEntity entity) {
    __db.beginTransaction();
    try {
      // Only merchant_id is bound, so the entity's name has no effect on which row is deleted.
      int _total = __deletionAdapterOfMerchantEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(MerchantEntity entity) {
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted or replacing row.
      long _result = __insertionAdapterOfMerchantEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(MerchantEntity entity) {
    __db.beginTransaction();
    try {
      // Returns 0 when no row has the entity's id; nothing is inserted in that case.
      int _total = __updateAdapterOfMerchantEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
