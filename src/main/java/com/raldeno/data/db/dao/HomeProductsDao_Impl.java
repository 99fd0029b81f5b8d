/*
 * Stores and reads the link rows in home_products_join that tie home units to product summaries,
 * and reads the product summary and home unit rows those links join to. Every write uses an
 * adapter or shared statement built once in the constructor, and runs inside its own transaction
 * that is marked successful only after the statement returns, so an exception rolls it back in
 * endTransaction. Synchronous reads query on the calling thread and close the cursor and release
 * the pooled query before returning. The Single-returning reads bind their arguments at call time
 * but query only on subscription, and each subscription runs the query again. Rows are mapped into
 * entities by column name, with image and id-list text columns passed through ImageConverter and
 * GeneralConverter.
 */
package com.raldeno.data.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.raldeno.data.db.converters.GeneralConverter;
import com.raldeno.data.db.converters.ImageConverter;
import com.raldeno.data.db.entities.HomeEntity;
import com.raldeno.data.db.entities.ProductSummaryEntity;
import com.raldeno.data.db.entities.joins.HomeProductsJoin;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class HomeProductsDao_Impl implements HomeProductsDao {
    /**
     * Shared by every adapter and statement below; each public method opens and ends its
     * transaction on this one instance.
     */
    private final RoomDatabase database;
    /**
     * Uses INSERT OR REPLACE, so inserting a pair that conflicts with an existing row replaces
     * that row instead of throwing.
     */
    private final EntityInsertionAdapter insertionAdapter;
    private final EntityDeletionOrUpdateAdapter deletionAdapter;
    /**
     * Matches rows on both columns, the same as deletionAdapter, so the pair acts as the row's
     * identity for updates and deletes.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;
    /**
     * Runs the same DELETE as deletionAdapter but is bound from two ints instead of an entity; a
     * SharedSQLiteStatement lends out one compiled statement that must be released after each use.
     */
    private final SharedSQLiteStatement deleteByIdsStatement;
    /**
     * Unlike deleteAll(List), this statement has no WHERE clause and empties the whole link table.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    public HomeProductsDao_Impl(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<HomeProductsJoin>(database) {
            @Override
            public String createQuery() {
                // The column order here fixes bind indexes 1 and 2 in bind below.
                return "INSERT OR REPLACE INTO `home_products_join`(`productSummaryId`,`unitId`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HomeProductsJoin value) {
                stmt.bindLong(1, value.getProductSummaryId());
                stmt.bindLong(2, value.getUnitId());
            }
        };
        deletionAdapter = new EntityDeletionOrUpdateAdapter<HomeProductsJoin>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `home_products_join` WHERE `productSummaryId` = ? AND `unitId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HomeProductsJoin value) {
                stmt.bindLong(1, value.getProductSummaryId());
                stmt.bindLong(2, value.getUnitId());
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter<HomeProductsJoin>(database) {
            @Override
            public String createQuery() {
                // SET and WHERE both read from the same object, so a matched row keeps the same
                // values; the count returned is the number of rows that already hold that pair,
                // and 0 if none do.
                return "UPDATE OR REPLACE `home_products_join` SET `productSummaryId` = ?,`unitId` = ? WHERE `productSummaryId` = ? AND `unitId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HomeProductsJoin value) {
                // Indexes 1 and 2 fill the SET clause and 3 and 4 fill the WHERE clause; swapping
                // them would bind values to the wrong placeholders.
                stmt.bindLong(1, value.getProductSummaryId());
                stmt.bindLong(2, value.getUnitId());
                stmt.bindLong(3, value.getProductSummaryId());
                stmt.bindLong(4, value.getUnitId());
            }
        };
        deleteByIdsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM home_products_join WHERE productSummaryId = ? AND unitId = ?";
                return _query;
            }
        };
        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM home_products_join";
                return _query;
            }
        };
    }

    @Override
    public long insert(HomeProductsJoin item) {
        database.beginTransaction();
        try {
            // Returns the SQLite rowid of the written row.
            long _result = insertionAdapter.insertAndReturnId(item);
            // Reached only if the insert did not throw; without this call, endTransaction rolls
            // the insert back.
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<Long> insertAll(List<HomeProductsJoin> items) {
        database.beginTransaction();
        try {
            // The whole list is written in one transaction, so an exception on any item also
            // undoes the items before it; ids come back one per item, in list order.
            List<Long> _result = insertionAdapter.insertAndReturnIdsList(items);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int update(HomeProductsJoin item) {
        int _total = 0;
        database.beginTransaction();
        try {
            // handle returns the number of rows the UPDATE changed, which is added to the zero
            // start value.
            _total += updateAdapter.handle(item);
            database.setTransactionSuccessful();
            return _total;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int updateAll(List<HomeProductsJoin> items) {
        int _total = 0;
        database.beginTransaction();
        try {
            // handleMultiple runs the UPDATE once per item and sums the changed-row counts, all
            // inside the one transaction opened above.
            _total += updateAdapter.handleMultiple(items);
            database.setTransactionSuccessful();
            return _total;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int delete(HomeProductsJoin item) {
        int _total = 0;
        database.beginTransaction();
        try {
            // Returns 1 when a row holding this exact productSummaryId and unitId existed, and 0
            // when none did.
            _total += deletionAdapter.handle(item);
            database.setTransactionSuccessful();
            return _total;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int deleteAll(List<HomeProductsJoin> items) {
        int _total = 0;
        database.beginTransaction();
        try {
            // Deletes only the listed pairs and returns the total removed; to clear every link use
            // deleteAllHomeProducts.
            _total += deletionAdapter.handleMultiple(items);
            database.setTransactionSuccessful();
            return _total;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(final int productSummaryId, final int unitId) {
        // The statement is acquired before the transaction and released in the finally block after
        // endTransaction, so it returns to the shared pool even when execution throws.
        final SupportSQLiteStatement stmt = deleteByIdsStatement.acquire();
        database.beginTransaction();
        try {
            // Both placeholders are bound again on every call, which replaces whatever values the
            // shared statement held from the last use.
            stmt.bindLong(1, productSummaryId);
            stmt.bindLong(2, unitId);
            // The deleted-row count is discarded, so callers of this overload cannot tell whether
            // the pair existed.
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByIdsStatement.release(stmt);
        }
    }

    @Override
    public int deleteAllHomeProducts() {
        final SupportSQLiteStatement stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            // The number of link rows removed, for example 5 when five pairs were stored, and 0 on
            // an empty table.
            final int _result = stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            deleteAllStatement.release(stmt);
        }
    }

    @Override
    public int getProductSummaryEntries(int productId) {
        // Counts the links that point at one product, so a product linked to units 1 and 3 gives
        // 2, and an unlinked product gives 0.
        final String _sql = "SELECT COUNT(*) FROM home_products_join WHERE productSummaryId = ?";
        // The query comes from a pool sized for one argument and goes back to it in the finally
        // block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, productId);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _result;
            // COUNT(*) yields one row with a non-null value, so the result is that count; the 0
            // branches apply only if there is no first row or its value is NULL.
            if (_cursor.moveToFirst()) {
                final Integer _tmp;
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(0);
                }
                _result = _tmp == null ? 0 : _tmp;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ProductSummaryEntity> getProductsForHomeUnit(int unitId) {
        // The join returns productSummary columns together with link columns; only the
        // productSummary columns named below are read, and a product shows up once for each
        // matching link row.
        final String _sql = "SELECT * FROM productSummary INNER JOIN home_products_join ON productSummary.product_summary_id = home_products_join.productSummaryId WHERE home_products_join.unitId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, unitId);
        final Cursor _cursor = database.query(_statement);
        try {
            // Each index is looked up once before the loop; getColumnIndexOrThrow throws
            // IllegalArgumentException if the result set lacks a column, for example after that
            // column is renamed in the table.
            final int _cursorIndexOfProductSummaryId = _cursor.getColumnIndexOrThrow("product_summary_id");
            final int _cursorIndexOfBrandName = _cursor.getColumnIndexOrThrow("brand_name");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
            final int _cursorIndexOfPriceWithoutDiscount = _cursor.getColumnIndexOrThrow("price_without_discount");
            final int _cursorIndexOfProductSummaryImages = _cursor.getColumnIndexOrThrow("product_summary_images");
            final int _cursorIndexOfMerchantId = _cursor.getColumnIndexOrThrow("merchant_id");
            // The capacity is set to the row count so the list does not need to grow while it
            // fills.
            final List<ProductSummaryEntity> _result = new ArrayList<ProductSummaryEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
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
                // The constructor takes only these five columns; the images and merchant id are
                // set afterwards through setters.
                _item = new ProductSummaryEntity(_tmpProductSummaryId,_tmpBrandName,_tmpDescription,_tmpPrice,_tmpPriceWithoutDiscount);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfProductSummaryImages);
                // The stored images text is turned back into a list by ImageConverter before it is
                // set.
                _item.setProductSummaryImages(ImageConverter.fromImageStringToList(_tmp));
                _item.setMerchantId(_cursor.getInt(_cursorIndexOfMerchantId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Single<List<HomeProductsJoin>> loadHomeProductsJoin() {
        // The query is acquired when this method is called, not when the Single is subscribed, and
        // no arguments are bound.
        final String _sql = "SELECT * FROM home_products_join";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return Single.fromCallable(new Callable<List<HomeProductsJoin>>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<HomeProductsJoin> call() throws Exception {
                // Runs on each subscription on the subscriber's thread, and the finally block
                // closes this run's cursor.
                final Cursor _cursor = database.query(_statement);
                try {
                    final int _cursorIndexOfProductSummaryId = _cursor.getColumnIndexOrThrow("productSummaryId");
                    final int _cursorIndexOfUnitId = _cursor.getColumnIndexOrThrow("unitId");
                    final List<HomeProductsJoin> _result = new ArrayList<HomeProductsJoin>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final HomeProductsJoin _item;
                        final int _tmpProductSummaryId;
                        _tmpProductSummaryId = _cursor.getInt(_cursorIndexOfProductSummaryId);
                        final int _tmpUnitId;
                        _tmpUnitId = _cursor.getInt(_cursorIndexOfUnitId);
                        // Each row becomes a pair of productSummaryId and unitId, in the order the
                        // table returns them.
                        _item = new HomeProductsJoin(_tmpProductSummaryId,_tmpUnitId);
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
    public Single<List<HomeEntity>> loadHomeUnits() {
        // There is no ORDER BY, so the returned order is not tied to the position column; callers
        // that need units in position order have to sort them.
        final String _sql = "SELECT * FROM homeUnit";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return Single.fromCallable(new Callable<List<HomeEntity>>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<HomeEntity> call() throws Exception {
                final Cursor _cursor = database.query(_statement);
                try {
                    final int _cursorIndexOfUnitId = _cursor.getColumnIndexOrThrow("unit_id");
                    final int _cursorIndexOfBenefitId = _cursor.getColumnIndexOrThrow("benefit_id");
                    final int _cursorIndexOfGenderId = _cursor.getColumnIndexOrThrow("gender_id");
                    final int _cursorIndexOfCountryName = _cursor.getColumnIndexOrThrow("country_name");
                    final int _cursorIndexOfLanguageId = _cursor.getColumnIndexOrThrow("language_id");
                    final int _cursorIndexOfCustomTypeValue = _cursor.getColumnIndexOrThrow("custom_type");
                    final int _cursorIndexOfTitleValue = _cursor.getColumnIndexOrThrow("title_value");
                    final int _cursorIndexOfOverlayTitleValue = _cursor.getColumnIndexOrThrow("overlay_title_value");
                    final int _cursorIndexOfOverlaySubtitleValue = _cursor.getColumnIndexOrThrow("overlay_subtitle_value");
                    final int _cursorIndexOfSubtitleValue = _cursor.getColumnIndexOrThrow("subtitle_value");
                    final int _cursorIndexOfCtaMainTextValue = _cursor.getColumnIndexOrThrow("cta_main_text_value");
                    final int _cursorIndexOfCtaSliderTextValue = _cursor.getColumnIndexOrThrow("cta_slider_text_value");
                    final int _cursorIndexOfProductsContextIdValue = _cursor.getColumnIndexOrThrow("products_context_id_value");
                    final int _cursorIndexOfNavigationTarget = _cursor.getColumnIndexOrThrow("navigation_target");
                    final int _cursorIndexOfProductsContextIdDisplayOptionsValue = _cursor.getColumnIndexOrThrow("products_context_id_display_options_value");
                    final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
                    final int _cursorIndexOfImages = _cursor.getColumnIndexOrThrow("unit_images");
                    final int _cursorIndexOfRelativeId = _cursor.getColumnIndexOrThrow("relativeId");
                    final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
                    final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
                    final int _cursorIndexOfContentZone = _cursor.getColumnIndexOrThrow("content_zone");
                    final int _cursorIndexOfTitleSubtitleColor = _cursor.getColumnIndexOrThrow("title_subtitle_color");
                    final int _cursorIndexOfStoryCardsContextProductsIds = _cursor.getColumnIndexOrThrow("story_cards_context_products_ids");
                    // Each mapped HomeEntity gets five fields from its constructor and every other
                    // column through setters below.
                    final List<HomeEntity> _result = new ArrayList<HomeEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final HomeEntity _item;
                        final int _tmpUnitId;
                        _tmpUnitId = _cursor.getInt(_cursorIndexOfUnitId);
                        final String _tmpBenefitId;
                        _tmpBenefitId = _cursor.getString(_cursorIndexOfBenefitId);
                        final int _tmpGenderId;
                        _tmpGenderId = _cursor.getInt(_cursorIndexOfGenderId);
                        final String _tmpCountryName;
                        _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                        final String _tmpLanguageId;
                        _tmpLanguageId = _cursor.getString(_cursorIndexOfLanguageId);
                        _item = new HomeEntity(_tmpUnitId,_tmpBenefitId,_tmpGenderId,_tmpCountryName,_tmpLanguageId);
                        _item.setCustomType(_cursor.getString(_cursorIndexOfCustomTypeValue));
                        _item.setTitle(_cursor.getString(_cursorIndexOfTitleValue));
                        _item.setOverlayTitle(_cursor.getString(_cursorIndexOfOverlayTitleValue));
                        _item.setOverlaySubtitle(_cursor.getString(_cursorIndexOfOverlaySubtitleValue));
                        _item.setSubtitle(_cursor.getString(_cursorIndexOfSubtitleValue));
                        _item.setCtaMainText(_cursor.getString(_cursorIndexOfCtaMainTextValue));
                        _item.setCtaSliderText(_cursor.getString(_cursorIndexOfCtaSliderTextValue));
                        // products_context_id_value and position are read as ints, updated_at and
                        // created_at as longs.
                        _item.setProductsContextId(_cursor.getInt(_cursorIndexOfProductsContextIdValue));
                        _item.setNavigationTarget(_cursor.getString(_cursorIndexOfNavigationTarget));
                        _item.setProductsContextIdDisplayOptions(_cursor.getString(_cursorIndexOfProductsContextIdDisplayOptionsValue));
                        _item.setPosition(_cursor.getInt(_cursorIndexOfPosition));
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfImages);
                        // unit_images text is turned into a map by ImageConverter, while product
                        // images use the list form.
                        _item.setImages(ImageConverter.fromStringToImagesMap(_tmp));
                        _item.setRelativeId(_cursor.getInt(_cursorIndexOfRelativeId));
                        _item.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
                        _item.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
                        _item.setContentZone(_cursor.getInt(_cursorIndexOfContentZone));
                        _item.setTitleSubtitleColor(_cursor.getString(_cursorIndexOfTitleSubtitleColor));
                        final List<Integer> _tmpStoryCardsContextProductsIds;
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfStoryCardsContextProductsIds);
                        // The stored id text is parsed into a list of Integers by
                        // GeneralConverter.
                        _tmpStoryCardsContextProductsIds = GeneralConverter.fromStringToIntList(_tmp_1);
                        _item.setStoryCardsContextProductsIds(_tmpStoryCardsContextProductsIds);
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
    public Single<List<HomeEntity>> loadHomeUnitForProduct(int productSummaryId) {
        // The unqualified names unit_id, unitId and productSummaryId work only while each one
        // exists in just one of the two tables; a same-named column in the other table would make
        // the query ambiguous. A unit appears once for each link to this product.
        final String _sql = "SELECT * FROM homeUnit INNER JOIN home_products_join ON unit_id = unitId WHERE productSummaryId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The id is bound once here, so every subscription to the returned Single queries the same
        // product.
        _statement.bindLong(_argIndex, productSummaryId);
        return Single.fromCallable(new Callable<List<HomeEntity>>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<HomeEntity> call() throws Exception {
                final Cursor _cursor = database.query(_statement);
                try {
                    // The column names and setter calls match loadHomeUnits; a change to the
                    // homeUnit mapping has to be made in both places.
                    final int _cursorIndexOfUnitId = _cursor.getColumnIndexOrThrow("unit_id");
                    final int _cursorIndexOfBenefitId = _cursor.getColumnIndexOrThrow("benefit_id");
                    final int _cursorIndexOfGenderId = _cursor.getColumnIndexOrThrow("gender_id");
                    final int _cursorIndexOfCountryName = _cursor.getColumnIndexOrThrow("country_name");
                    final int _cursorIndexOfLanguageId = _cursor.getColumnIndexOrThrow("language_id");
                    final int _cursorIndexOfCustomTypeValue = _cursor.getColumnIndexOrThrow("custom_type");
                    final int _cursorIndexOfTitleValue = _cursor.getColumnIndexOrThrow("title_value");
                    final int _cursorIndexOfOverlayTitleValue = _cursor.getColumnIndexOrThrow("overlay_title_value");
                    final int _cursorIndexOfOverlaySubtitleValue = _cursor.getColumnIndexOrThrow("overlay_subtitle_value");
                    final int _cursorIndexOfSubtitleValue = _cursor.getColumnIndexOrThrow("subtitle_value");
                    final int _cursorIndexOfCtaMainTextValue = _cursor.getColumnIndexOrThrow("cta_main_text_value");
                    final int _cursorIndexOfCtaSliderTextValue = _cursor.getColumnIndexOrThrow("cta_slider_text_value");
                    final int _cursorIndexOfProductsContextIdValue = _cursor.getColumnIndexOrThrow("products_context_id_value");
                    final int _cursorIndexOfNavigationTarget = _cursor.getColumnIndexOrThrow("navigation_target");
                    final int _cursorIndexOfProductsContextIdDisplayOptionsValue = _cursor.getColumnIndexOrThrow("products_context_id_display_options_value");
                    final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
                    final int _cursorIndexOfImages = _cursor.getColumnIndexOrThrow("unit_images");
                    final int _cursorIndexOfRelativeId = _cursor.getColumnIndexOrThrow("relativeId");
                    final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
                    final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
                    final int _cursorIndexOfContentZone = _cursor.getColumnIndexOrThrow("content_zone");
                    final int _cursorIndexOfTitleSubtitleColor = _cursor.getColumnIndexOrThrow("title_subtitle_color");
                    final int _cursorIndexOfStoryCardsContextProductsIds = _cursor.getColumnIndexOrThrow("story_cards_context_products_ids");
                    final List<HomeEntity> _result = new ArrayList<HomeEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final HomeEntity _item;
                        final int _tmpUnitId;
                        _tmpUnitId = _cursor.getInt(_cursorIndexOfUnitId);
                        final String _tmpBenefitId;
                        _tmpBenefitId = _cursor.getString(_cursorIndexOfBenefitId);
                        final int _tmpGenderId;
                        _tmpGenderId = _cursor.getInt(_cursorIndexOfGenderId);
                        final String _tmpCountryName;
                        _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                        final String _tmpLanguageId;
                        _tmpLanguageId = _cursor.getString(_cursorIndexOfLanguageId);
                        _item = new HomeEntity(_tmpUnitId,_tmpBenefitId,_tmpGenderId,_tmpCountryName,_tmpLanguageId);
                        _item.setCustomType(_cursor.getString(_cursorIndexOfCustomTypeValue));
                        _item.setTitle(_cursor.getString(_cursorIndexOfTitleValue));
                        _item.setOverlayTitle(_cursor.getString(_cursorIndexOfOverlayTitleValue));
                        _item.setOverlaySubtitle(_cursor.getString(_cursorIndexOfOverlaySubtitleValue));
                        _item.setSubtitle(_cursor.getString(_cursorIndexOfSubtitleValue));
                        _item.setCtaMainText(_cursor.getString(_cursorIndexOfCtaMainTextValue));
                        _item.setCtaSliderText(_cursor.getString(_cursorIndexOfCtaSliderTextValue));
                        _item.setProductsContextId(_cursor.getInt(_cursorIndexOfProductsContextIdValue));
                        _item.setNavigationTarget(_cursor.getString(_cursorIndexOfNavigationTarget));
                        _item.setProductsContextIdDisplayOptions(_cursor.getString(_cursorIndexOfProductsContextIdDisplayOptionsValue));
                        _item.setPosition(_cursor.getInt(_cursorIndexOfPosition));
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfImages);
                        // Same ImageConverter map decoding as in loadHomeUnits.
                        _item.setImages(ImageConverter.fromStringToImagesMap(_tmp));
                        _item.setRelativeId(_cursor.getInt(_cursorIndexOfRelativeId));
                        _item.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
                        _item.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
                        _item.setContentZone(_cursor.getInt(_cursorIndexOfContentZone));
                        _item.setTitleSubtitleColor(_cursor.getString(_cursorIndexOfTitleSubtitleColor));
                        final List<Integer> _tmpStoryCardsContextProductsIds;
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfStoryCardsContextProductsIds);
                        _tmpStoryCardsContextProductsIds = GeneralConverter.fromStringToIntList(_tmp_1);
                        _item.setStoryCardsContextProductsIds(_tmpStoryCardsContextProductsIds);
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
    public Single<List<ProductSummaryEntity>> loadProductsForHomeUnit(int unitId) {
        // Same SQL and row mapping as getProductsForHomeUnit, but run on subscription instead of
        // at once; keep the two mappings in step when productSummary columns change.
        final String _sql = "SELECT * FROM productSummary INNER JOIN home_products_join ON productSummary.product_summary_id = home_products_join.productSummaryId WHERE home_products_join.unitId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // unitId is fixed at call time, as in loadHomeUnitForProduct.
        _statement.bindLong(_argIndex, unitId);
        return Single.fromCallable(new Callable<List<ProductSummaryEntity>>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<ProductSummaryEntity> call() throws Exception {
                final Cursor _cursor = database.query(_statement);
                try {
                    final int _cursorIndexOfProductSummaryId = _cursor.getColumnIndexOrThrow("product_summary_id");
                    final int _cursorIndexOfBrandName = _cursor.getColumnIndexOrThrow("brand_name");
                    final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
                    final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
                    final int _cursorIndexOfPriceWithoutDiscount = _cursor.getColumnIndexOrThrow("price_without_discount");
                    final int _cursorIndexOfProductSummaryImages = _cursor.getColumnIndexOrThrow("product_summary_images");
                    final int _cursorIndexOfMerchantId = _cursor.getColumnIndexOrThrow("merchant_id");
                    final List<ProductSummaryEntity> _result = new ArrayList<ProductSummaryEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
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
                        // Same ImageConverter list decoding and merchant_id read as the
                        // synchronous version.
                        _item.setProductSummaryImages(ImageConverter.fromImageStringToList(_tmp));
                        _item.setMerchantId(_cursor.getInt(_cursorIndexOfMerchantId));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }
}
