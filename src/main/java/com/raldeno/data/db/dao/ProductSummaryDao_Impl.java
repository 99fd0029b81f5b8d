/*
 * Stores and reads ProductSummaryEntity rows in the productSummary table through a RoomDatabase.
 * On every write and read, ImageConverter turns the image list into one text column and back. The
 * constructor prepares insert, delete and update adapters plus one shared whole-table DELETE
 * statement. Each write method runs one of these inside its own transaction and returns a row
 * count or a row id. Reads look up cursor columns by name, build the entity from five constructor
 * values, then set the images and merchant id through setters. A lookup by id comes in two forms:
 * a direct call that returns null on a miss, and a Single that fails on a miss.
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

import com.raldeno.data.db.converters.ImageConverter;
import com.raldeno.data.db.entities.ProductSummaryEntity;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ProductSummaryDao_Impl implements ProductSummaryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfProductSummaryEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfProductSummaryEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfProductSummaryEntity;

  /**
   * Compiled once and shared. Each use must acquire it and release it afterwards, as
   * deleteAllProducts does.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllProducts;

  public ProductSummaryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProductSummaryEntity = new EntityInsertionAdapter<ProductSummaryEntity>(__db) {
      @Override
      public String createQuery() {
        // Seven parameters in column order. A product whose product_summary_id already exists
        // replaces that row.
        return "INSERT OR REPLACE INTO `productSummary`(`product_summary_id`,`brand_name`,`description`,`price`,`price_without_discount`,`product_summary_images`,`merchant_id`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductSummaryEntity value) {
        stmt.bindLong(1, value.getProductSummaryId());
        if (value.getBrandName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBrandName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        stmt.bindDouble(4, value.getPrice());
        stmt.bindDouble(5, value.getPriceWithoutDiscount());
        final String _tmp;
        // The image list is flattened to one string; a null result from the converter is stored as
        // SQL NULL.
        _tmp = ImageConverter.fromImageListToString(value.getProductSummaryImages());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        stmt.bindLong(7, value.getMerchantId());
      }
    };
    this.__deletionAdapterOfProductSummaryEntity = new EntityDeletionOrUpdateAdapter<ProductSummaryEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `productSummary` WHERE `product_summary_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductSummaryEntity value) {
        // Only the id is bound, so the entity's other fields have no effect on which row is
        // deleted.
        stmt.bindLong(1, value.getProductSummaryId());
      }
    };
    this.__updateAdapterOfProductSummaryEntity = new EntityDeletionOrUpdateAdapter<ProductSummaryEntity>(__db) {
      @Override
      public String createQuery() {
        // The id is both set and matched, so an update never moves a row to another id. For
        // example, product 7 binds 7 at position 1 and again at position 8.
        return "UPDATE OR REPLACE `productSummary` SET `product_summary_id` = ?,`brand_name` = ?,`description` = ?,`price` = ?,`price_without_discount` = ?,`product_summary_images` = ?,`merchant_id` = ? WHERE `product_summary_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductSummaryEntity value) {
        stmt.bindLong(1, value.getProductSummaryId());
        if (value.getBrandName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBrandName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        stmt.bindDouble(4, value.getPrice());
        stmt.bindDouble(5, value.getPriceWithoutDiscount());
        final String _tmp;
        _tmp = ImageConverter.fromImageListToString(value.getProductSummaryImages());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        stmt.bindLong(7, value.getMerchantId());
        stmt.bindLong(8, value.getProductSummaryId());
      }
    };
    this.__preparedStmtOfDeleteAllProducts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so one statement empties the whole table instead of one DELETE
        // per row.
        final String _query = "DELETE FROM productSummary";
        return _query;
      }
    };
  }

  @Override
  public int deleteAll(List<ProductSummaryEntity> entities) {
    __db.beginTransaction();
    try {
      int _total = __deletionAdapterOfProductSummaryEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAllProducts() {
    // The shared statement is taken before the transaction begins. It is given back in finally
    // after endTransaction, so it is released even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllProducts.acquire();
    __db.beginTransaction();
    try {
      // Returns how many rows were removed; this is 0 on an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllProducts.release(_stmt);
    }
  }

  @Override
  public ProductSummaryEntity getProductSummary(int productSummaryId) {
    final String _sql = "SELECT * FROM productSummary WHERE product_summary_id = ?";
    // The query runs at once on the calling thread. Unlike the Single methods, the pooled query is
    // released in finally right after use, not on finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, productSummaryId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfProductSummaryId = _cursor.getColumnIndexOrThrow("product_summary_id");
      final int _cursorIndexOfBrandName = _cursor.getColumnIndexOrThrow("brand_name");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfPriceWithoutDiscount = _cursor.getColumnIndexOrThrow("price_without_discount");
      final int _cursorIndexOfProductSummaryImages = _cursor.getColumnIndexOrThrow("product_summary_images");
      final int _cursorIndexOfMerchantId = _cursor.getColumnIndexOrThrow("merchant_id");
      final ProductSummaryEntity _result;
      // Only the first row is read; any further rows with the same id are ignored.
      if(_cursor.moveToFirst()) {
        final int _tmpProductSummaryId;
        _tmpProductSummaryId = _cursor.getInt(_cursorIndexOfProductSummaryId);
        final String _tmpBrandName;
        _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final double _tmpPrice;
        _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        final double _tmpPriceWithoutDiscount;
        _tmpPriceWithoutDiscount = _cursor.getDouble(_cursorIndexOfPriceWithoutDiscount);
        // The constructor takes five fields. Images and merchant id are filled through setters
        // afterwards, here and in both other read paths.
        _result = new ProductSummaryEntity(_tmpProductSummaryId,_tmpBrandName,_tmpDescription,_tmpPrice,_tmpPriceWithoutDiscount);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfProductSummaryImages);
        // The stored text goes straight to the converter, including a SQL NULL that is read back
        // as a null string.
        _result.setProductSummaryImages(ImageConverter.fromImageStringToList(_tmp));
        final int _tmpMerchantId;
        _tmpMerchantId = _cursor.getInt(_cursorIndexOfMerchantId);
        _result.setMerchantId(_tmpMerchantId);
      } else {
        // A missing id returns null to the caller instead of throwing.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the query object to Room's pool once the cursor is closed.
      _statement.release();
    }
  }

  @Override
  public List<Long> insertAll(List<ProductSummaryEntity> entities) {
    __db.beginTransaction();
    try {
      // Ids come back in input order. If any insert throws, the whole batch is rolled back.
      List<Long> _result = __insertionAdapterOfProductSummaryEntity.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<ProductSummaryEntity>> loadProductSummaries() {
    final String _sql = "SELECT * FROM productSummary";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Nothing runs until subscription. The pooled query stays held until this Callable is
    // finalized.
    return Single.fromCallable(new Callable<List<ProductSummaryEntity>>() {
      @Override
      public List<ProductSummaryEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfProductSummaryId = _cursor.getColumnIndexOrThrow("product_summary_id");
          final int _cursorIndexOfBrandName = _cursor.getColumnIndexOrThrow("brand_name");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
          final int _cursorIndexOfPriceWithoutDiscount = _cursor.getColumnIndexOrThrow("price_without_discount");
          final int _cursorIndexOfProductSummaryImages = _cursor.getColumnIndexOrThrow("product_summary_images");
          final int _cursorIndexOfMerchantId = _cursor.getColumnIndexOrThrow("merchant_id");
          // Presized to the row count. An empty table gives an empty list, which the Single emits
          // normally.
          final List<ProductSummaryEntity> _result = new ArrayList<ProductSummaryEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProductSummaryEntity _item;
            final int _tmpProductSummaryId;
            _tmpProductSummaryId = _cursor.getInt(_cursorIndexOfProductSummaryId);
            final String _tmpBrandName;
            _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final double _tmpPrice;
            _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
            final double _tmpPriceWithoutDiscount;
            _tmpPriceWithoutDiscount = _cursor.getDouble(_cursorIndexOfPriceWithoutDiscount);
            _item = new ProductSummaryEntity(_tmpProductSummaryId,_tmpBrandName,_tmpDescription,_tmpPrice,_tmpPriceWithoutDiscount);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfProductSummaryImages);
            _item.setProductSummaryImages(ImageConverter.fromImageStringToList(_tmp));
            final int _tmpMerchantId;
            _tmpMerchantId = _cursor.getInt(_cursorIndexOfMerchantId);
            _item.setMerchantId(_tmpMerchantId);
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
  public Single<ProductSummaryEntity> loadProductSummary(int productSummaryId) {
    final String _sql = "SELECT * FROM productSummary WHERE product_summary_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once when loadProductSummary is called; every subscription reruns the query with this
    // same id.
    _statement.bindLong(_argIndex, productSummaryId);
    return Single.fromCallable(new Callable<ProductSummaryEntity>() {
      @Override
      public ProductSummaryEntity call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfProductSummaryId = _cursor.getColumnIndexOrThrow("product_summary_id");
          final int _cursorIndexOfBrandName = _cursor.getColumnIndexOrThrow("brand_name");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
          final int _cursorIndexOfPriceWithoutDiscount = _cursor.getColumnIndexOrThrow("price_without_discount");
          final int _cursorIndexOfProductSummaryImages = _cursor.getColumnIndexOrThrow("product_summary_images");
          final int _cursorIndexOfMerchantId = _cursor.getColumnIndexOrThrow("merchant_id");
          final ProductSummaryEntity _result;
          if(_cursor.moveToFirst()) {
            final int _tmpProductSummaryId;
            _tmpProductSummaryId = _cursor.getInt(_cursorIndexOfProductSummaryId);
            final String _tmpBrandName;
            _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final double _tmpPrice;
            _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
            final double _tmpPriceWithoutDiscount;
            _tmpPriceWithoutDiscount = _cursor.getDouble(_cursorIndexOfPriceWithoutDiscount);
            _result = new ProductSummaryEntity(_tmpProductSummaryId,_tmpBrandName,_tmpDescription,_tmpPrice,_tmpPriceWithoutDiscount);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfProductSummaryImages);
            _result.setProductSummaryImages(ImageConverter.fromImageStringToList(_tmp));
            final int _tmpMerchantId;
            _tmpMerchantId = _cursor.getInt(_cursorIndexOfMerchantId);
            _result.setMerchantId(_tmpMerchantId);
          } else {
            _result = null;
          }
          // A Single cannot carry null, so a missing id becomes an EmptyResultSetException
          // delivered to onError. For example, loadProductSummary(42) with no row 42 errors
          // instead of emitting.
          if (_result == null) {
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

  @Override
  public int updateAll(List<ProductSummaryEntity> entities) {
    __db.beginTransaction();
    try {
      // Each entity becomes one UPDATE. Entities whose id is absent count 0, and any failure rolls
      // back the whole batch.
      int _total = __updateAdapterOfProductSummaryEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(ProductSummaryEntity entity) {
    __db.beginTransaction();
    try {
      int _total = __deletionAdapterOfProductSummaryEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(ProductSummaryEntity entity) {
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted or replacing row.
      long _result = __insertionAdapterOfProductSummaryEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(ProductSummaryEntity entity) {
    __db.beginTransaction();
    try {
      // Returns 1 when a row has the entity's id and 0 otherwise; no row is created.
      int _total = __updateAdapterOfProductSummaryEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
