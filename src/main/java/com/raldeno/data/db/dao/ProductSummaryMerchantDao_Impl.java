/*
 * Reads and writes links between product summaries and merchants in the
 * product_summary_merchant_join table, where each link is a pair of integer ids. The constructor
 * builds three reusable statement adapters for insert, delete and update, and each one binds a
 * link's two ids. Each write method wraps one adapter call in a transaction on the shared database
 * and returns either row ids or a changed-row count. The read methods join the link table to
 * productSummary or to merchant, in either direction, and map each cursor row to an entity. They
 * return either a one-shot Single or a Flowable that queries again whenever either joined table
 * changes.
 */
package com.raldeno.data.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.database.Cursor;

import com.raldeno.data.db.converters.ImageConverter;
import com.raldeno.data.db.entities.MerchantEntity;
import com.raldeno.data.db.entities.ProductSummaryEntity;
import com.raldeno.data.db.entities.joins.ProductSummaryMerchantJoin;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The adapter fields use raw types, so calls on them are unchecked; the annotation silences those
 * warnings for the whole class.
 */
@SuppressWarnings("unchecked")
public class ProductSummaryMerchantDao_Impl implements ProductSummaryMerchantDao {
    /**
     * Shared by all three adapters and all four read callables. Write methods begin and end
     * transactions on it, and each time a read callable runs it queries through it.
     */
    private final RoomDatabase __db;

    /**
     * Built once in the constructor and reused for every insert, single or batched.
     */
    private final EntityInsertionAdapter __insertionAdapterOfProductSummaryMerchantJoin;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfProductSummaryMerchantJoin;

    private final EntityDeletionOrUpdateAdapter __updateAdapterOfProductSummaryMerchantJoin;

    public ProductSummaryMerchantDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Conflicts are resolved by REPLACE. A pair that clashes with the table's primary key or a
        // unique constraint replaces the stored row instead of raising a constraint error.
        this.__insertionAdapterOfProductSummaryMerchantJoin = new EntityInsertionAdapter<ProductSummaryMerchantJoin>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `product_summary_merchant_join`(`productSummaryId`,`merchantId`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ProductSummaryMerchantJoin value) {
                // Placeholder order must match the column list in the SQL: index 1 is the product
                // summary id and index 2 is the merchant id.
                stmt.bindLong(1, value.getProductSummaryId());
                stmt.bindLong(2, value.getMerchantId());
            }
        };
        // A row is matched on both ids, so a link is removed only when the pair matches exactly. A
        // pair that is not stored deletes nothing and counts 0.
        this.__deletionAdapterOfProductSummaryMerchantJoin = new EntityDeletionOrUpdateAdapter<ProductSummaryMerchantJoin>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `product_summary_merchant_join` WHERE `productSummaryId` = ? AND `merchantId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ProductSummaryMerchantJoin value) {
                stmt.bindLong(1, value.getProductSummaryId());
                stmt.bindLong(2, value.getMerchantId());
            }
        };
        // SET and WHERE get the same two ids, as the bind below shows. For a link (5, 9) the
        // statement runs SET 5, 9 WHERE 5 AND 9, so it counts 1 when that pair is stored and 0
        // otherwise.
        this.__updateAdapterOfProductSummaryMerchantJoin = new EntityDeletionOrUpdateAdapter<ProductSummaryMerchantJoin>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR REPLACE `product_summary_merchant_join` SET `productSummaryId` = ?,`merchantId` = ? WHERE `productSummaryId` = ? AND `merchantId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ProductSummaryMerchantJoin value) {
                stmt.bindLong(1, value.getProductSummaryId());
                stmt.bindLong(2, value.getMerchantId());
                stmt.bindLong(3, value.getProductSummaryId());
                stmt.bindLong(4, value.getMerchantId());
            }
        };
    }

    @Override
    public long insert(ProductSummaryMerchantJoin obj) {
        // If the adapter call throws, setTransactionSuccessful is skipped, and endTransaction in
        // the finally block rolls the insert back.
        __db.beginTransaction();
        try {
            // This is the SQLite row id of the inserted or replacing row.
            long _result = __insertionAdapterOfProductSummaryMerchantJoin.insertAndReturnId(obj);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Long> insertAll(List<ProductSummaryMerchantJoin> objList) {
        __db.beginTransaction();
        try {
            // The whole list is inserted in this one transaction, so a failure on any element
            // rolls back every element. The ids come back in the same order as objList.
            List<Long> _result = __insertionAdapterOfProductSummaryMerchantJoin.insertAndReturnIdsList(objList);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(ProductSummaryMerchantJoin obj) {
        // handle returns the number of rows the DELETE affected, so the result is 0 or more. The
        // total starts at zero and is added to once.
        int _total = 0;
        __db.beginTransaction();
        try {
            _total += __deletionAdapterOfProductSummaryMerchantJoin.handle(obj);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(ProductSummaryMerchantJoin obj) {
        int _total = 0;
        __db.beginTransaction();
        try {
            // This is the number of rows the UPDATE matched; see the (5, 9) example at the update
            // adapter.
            _total += __updateAdapterOfProductSummaryMerchantJoin.handle(obj);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int updateAll(List<ProductSummaryMerchantJoin> objList) {
        int _total = 0;
        __db.beginTransaction();
        try {
            // handleMultiple runs the statement once per element and sums the counts, all inside
            // this transaction. An empty list returns 0.
            _total += __updateAdapterOfProductSummaryMerchantJoin.handleMultiple(objList);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteAll(List<ProductSummaryMerchantJoin> objList) {
        int _total = 0;
        __db.beginTransaction();
        try {
            // This is the batch form of delete. For example, deleting [(5, 9), (5, 10)] when only
            // (5, 9) is stored returns 1.
            _total += __deletionAdapterOfProductSummaryMerchantJoin.handleMultiple(objList);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Single<List<ProductSummaryEntity>> loadProductSummaries(int merchantId) {
        // Joins each product summary to its links through product_summary_id = productSummaryId
        // and keeps only links to the given merchant. A summary appears once per matching link
        // row.
        final String _sql = "SELECT * FROM productSummary INNER JOIN product_summary_merchant_join ON product_summary_id = productSummaryId WHERE merchantId = ?";
        // The pooled query has room for one argument. It is bound now, at call time, so every
        // later subscription reuses this same merchant id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, merchantId);
        // The query runs only when the Single is subscribed, on the subscriber's thread, and runs
        // again for each new subscription.
        return Single.fromCallable(new Callable<List<ProductSummaryEntity>> () {
            @Override
            public List<ProductSummaryEntity> call() throws Exception {
                // The cursor is closed in finally, even if mapping a row throws.
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Column positions are looked up once per query, not once per row.
                    // getColumnIndexOrThrow throws IllegalArgumentException if the joined result
                    // lacks a named column.
                    final int _cursorIndexOfProductSummaryId = _cursor.getColumnIndexOrThrow("product_summary_id");
                    final int _cursorIndexOfBrandName = _cursor.getColumnIndexOrThrow("brand_name");
                    final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
                    final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
                    final int _cursorIndexOfPriceWithoutDiscount = _cursor.getColumnIndexOrThrow("price_without_discount");
                    final int _cursorIndexOfProductSummaryImages = _cursor.getColumnIndexOrThrow("product_summary_images");
                    // This is read from the snake-case merchant_id column of the result row, while
                    // the WHERE clause filters on the link table's camel-case merchantId.
                    final int _cursorIndexOfMerchantId = _cursor.getColumnIndexOrThrow("merchant_id");
                    // The list is presized to the row count. A merchant with no links yields an
                    // empty list, not an error.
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
                        // The constructor takes the five scalar columns; images and merchant id
                        // are applied afterwards through setters.
                        _item = new ProductSummaryEntity(_tmpProductSummaryId,_tmpBrandName,_tmpDescription,_tmpPrice,_tmpPriceWithoutDiscount);
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfProductSummaryImages);
                        // The images column is stored as one string, and ImageConverter turns it
                        // into the list that is set on the entity.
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

            // The pooled statement goes back to the pool only when this callable is
            // garbage-collected, because every subscription reuses the bound statement while the
            // Single is reachable.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Single<List<MerchantEntity>> loadMerchants(int productSummaryId) {
        // Works like loadProductSummaries in the other direction: it returns the merchants linked
        // to one product summary, matched through merchant_id = merchantId.
        final String _sql = "SELECT * FROM merchant INNER JOIN product_summary_merchant_join ON merchant_id = merchantId WHERE productSummaryId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, productSummaryId);
        return Single.fromCallable(new Callable<List<MerchantEntity>> () {
            @Override
            public List<MerchantEntity> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Only the merchant's own two columns are mapped; the link table's columns
                    // that SELECT * also returns are never read.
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
    public Flowable<List<ProductSummaryEntity>> observeProductSummaries(int merchantId) {
        final String _sql = "SELECT * FROM productSummary INNER JOIN product_summary_merchant_join ON product_summary_id = productSummaryId WHERE merchantId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, merchantId);
        // RxRoom watches both named tables and runs the callable again after each write to either
        // one, emitting a fresh list. Watching is per table, so adding a link for merchant 7 also
        // makes an observer of merchant 9 receive a new list.
        return RxRoom.createFlowable(__db, new String[]{"productSummary","product_summary_merchant_join"}, new Callable<List<ProductSummaryEntity>> () {
            @Override
            public List<ProductSummaryEntity> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    // The mapping is the same as in loadProductSummaries, so a column change in
                    // productSummary needs the same edit in both places.
                    final int _cursorIndexOfProductSummaryId = _cursor.getColumnIndexOrThrow("product_summary_id");
                    final int _cursorIndexOfBrandName = _cursor.getColumnIndexOrThrow("brand_name");
                    final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
                    final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
                    final int _cursorIndexOfPriceWithoutDiscount = _cursor.getColumnIndexOrThrow("price_without_discount");
                    final int _cursorIndexOfProductSummaryImages = _cursor.getColumnIndexOrThrow("product_summary_images");
                    final int _cursorIndexOfMerchantId = _cursor.getColumnIndexOrThrow("merchant_id");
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

            // Releasing here, not after each query, lets every re-run triggered by a table change
            // reuse the bound statement.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Flowable<List<MerchantEntity>> observeMerchants(int productSummaryId) {
        final String _sql = "SELECT * FROM merchant INNER JOIN product_summary_merchant_join ON merchant_id = merchantId WHERE productSummaryId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, productSummaryId);
        // Watches merchant and the link table, so renaming a merchant, or adding or removing a
        // link, emits the list again.
        return RxRoom.createFlowable(__db, new String[]{"merchant","product_summary_merchant_join"}, new Callable<List<MerchantEntity>> () {
            @Override
            public List<MerchantEntity> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    // The mapping is the same as in loadMerchants and must stay in step with it.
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
}
