/*
 * Stores, reads and watches rows of the homeUnit SQLite table through Room, turning each row into
 * a HomeEntity and back. The constructor builds an insert adapter, an update adapter, a delete
 * adapter and three reusable delete statements, all tied to one RoomDatabase. Each write method
 * wraps one of them in a transaction that commits only when the statement finishes without
 * throwing. Each read binds its filter values into a pooled RoomSQLiteQuery, walks the cursor and
 * rebuilds entities column by column, converting the image map and the product id list through
 * converter classes.
 */
package com.raldeno.data.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.raldeno.data.db.converters.GeneralConverter;
import com.raldeno.data.db.converters.ImageConverter;
import com.raldeno.data.db.entities.HomeEntity;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * <p>
 * Implementation of {@link HomeDao} with <b>Room library</b>.
 * Data access is done with SQLite database.
 *
 * </p>
 *
 *
 * @see HomeEntity
 */
public class HomeDao_Impl implements HomeDao {
    /**
     * Shared by every method: writes open and close their transactions on it, every SELECT runs
     * through it, and the adapters and shared statements below are bound to this same instance.
     */
    private final RoomDatabase database;
    /**
     * Writes a whole HomeEntity with INSERT OR REPLACE and is used by both insert and insertAll.
     */
    private final EntityInsertionAdapter<HomeEntity> insertAdapter;
    /**
     * Removes rows by matching only on unit_id, so the other fields of the entity passed in play
     * no part in which row goes.
     */
    private final EntityDeletionOrUpdateAdapter<HomeEntity> deleteAdapter;
    /**
     * Rewrites all 23 columns of the row whose unit_id equals the entity's own unit_id and is used
     * by update and updateAll.
     */
    private final EntityDeletionOrUpdateAdapter<HomeEntity> updateAdapter;
    /**
     * Compiled DELETE filtered on benefit, gender, country and language together, handed out and
     * taken back through acquire and release in deleteUnits.
     */
    private final SharedSQLiteStatement deleteUnitsStatement;
    /**
     * Compiled single-key DELETE used by deleteUnitById, which takes a bare id instead of an
     * entity.
     */
    private final SharedSQLiteStatement deleteUnitByIdStatement;
    /**
     * Compiled DELETE with no filter, used by deleteAllUnits to clear the table.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Nothing touches the database here: each adapter and statement only supplies its SQL through
     * createQuery, which Room compiles on first use. Building the DAO is therefore cheap, but
     * every SQL string must already agree with the homeUnit schema or the first call using it
     * fails.
     */
    public HomeDao_Impl(RoomDatabase database) {
        this.database = database;
        // One adapter serves both insert and insertAll, so the column mapping for writes lives in
        // this single bind method.
        this.insertAdapter = new EntityInsertionAdapter<HomeEntity>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that clashes with an existing row on a unique constraint
                // replace that row instead of failing. The 23 column names are listed in the same
                // order as bind indices 1 to 23 below, so adding or moving a column means changing
                // this list, both bind methods and every cursor reader in this class together.
                return "INSERT OR REPLACE INTO `homeUnit`(`unit_id`,`benefit_id`,`gender_id`,`country_name`,`language_id`,`custom_type`,`title_value`,`overlay_title_value`,`overlay_subtitle_value`,`subtitle_value`,`cta_main_text_value`,`cta_slider_text_value`,`products_context_id_value`,`navigation_target`,`products_context_id_display_options_value`,`position`,`unit_images`,`relativeId`,`updated_at`,`created_at`,`content_zone`,`title_subtitle_color`,`story_cards_context_products_ids`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills the 23 placeholders of the INSERT for one entity; Room calls it once per
            // entity, including once per element in insertAll.
            @Override
            public void bind(SupportSQLiteStatement stmt, HomeEntity value) {
                // Fields bound with bindLong carry no null check; the object-valued String fields
                // that follow are checked one by one and stored as SQL NULL when missing.
                stmt.bindLong(1, value.getUnitId());
                // A null benefit id is written as SQL NULL, which the four-key queries below can
                // never match with =, so such a row is reachable only by unit_id or the unfiltered
                // queries.
                if (value.getBenefitId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getBenefitId());
                }
                // gender_id goes in as a number and is compared with bindLong in the four-key
                // queries, so the types line up on both sides.
                stmt.bindLong(3, value.getGenderId());
                if (value.getCountryName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCountryName());
                }
                // language_id is the last of the four key columns; the key columns are bound at
                // positions 2 to 5 apart from gender, which sits at 3.
                if (value.getLanguageId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getLanguageId());
                }
                if (value.getCustomType() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCustomType());
                }
                // Text fields from here to index 12 follow one pattern: a null getter result
                // becomes SQL NULL, any other value is stored as given.
                if (value.getTitle() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getTitle());
                }
                if (value.getOverlayTitle() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getOverlayTitle());
                }
                if (value.getOverlaySubtitle() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getOverlaySubtitle());
                }
                if (value.getSubtitle() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getSubtitle());
                }
                if (value.getCtaMainText() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getCtaMainText());
                }
                if (value.getCtaSliderText() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getCtaSliderText());
                }
                // products_context_id_value at index 13 takes a number, while
                // products_context_id_display_options_value at index 15 takes text; they are
                // separate columns, and only the text one is used as a filter by
                // getUnitByProductContext.
                stmt.bindLong(13, value.getProductsContextId());
                if (value.getNavigationTarget() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getNavigationTarget());
                }
                if (value.getProductsContextIdDisplayOptions() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getProductsContextIdDisplayOptions());
                }
                // position is the value every list query here sorts by, so it decides the order in
                // which loaded units come back.
                stmt.bindLong(16, value.getPosition());
                // The image map is flattened into one text column by ImageConverter; when the
                // converter returns null the column gets SQL NULL, and every reader turns the text
                // back with fromStringToImagesMap.
                final String _tmp = ImageConverter.fromImagesMapToString(value.getImages());
                if (_tmp == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, _tmp);
                }
                // relativeId, updated_at, created_at and content_zone are bound as 64-bit
                // integers; the readers take updated_at and created_at back with getLong but
                // relativeId and content_zone with getInt.
                stmt.bindLong(18, value.getRelativeId());
                stmt.bindLong(19, value.getUpdatedAt());
                stmt.bindLong(20, value.getCreatedAt());
                stmt.bindLong(21, value.getContentZone());
                if (value.getTitleSubtitleColor() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getTitleSubtitleColor());
                }
                // The story card product id list becomes one text value through GeneralConverter
                // and is read back with fromStringToIntList, so both directions must keep the same
                // format.
                final String _tmp_ = GeneralConverter.fromIntListToString(value.getStoryCardsContextProductsIds());
                if (_tmp_ == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, _tmp_);
                }
            }
        };
        // Binds only the key, so an entity whose other fields are out of date still deletes the
        // row with its unit_id.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<HomeEntity>(database) {
            @Override
            public String createQuery() {
                // Matches on unit_id alone; for an entity with unit id 12 this runs DELETE ...
                // WHERE unit_id = 12.
                return "DELETE FROM `homeUnit` WHERE `unit_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HomeEntity value) {
                // The single placeholder is the WHERE key, bound from the entity's unit id.
                stmt.bindLong(1, value.getUnitId());
            }
        };
        // The update binding repeats the insert binding for indices 1 to 23 and adds the key as a
        // 24th argument.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<HomeEntity>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE settles a constraint clash by deleting the row it clashes with rather
                // than failing the update. The WHERE clause picks the target row by unit_id, which
                // is bound last as the 24th argument.
                return "UPDATE OR REPLACE `homeUnit` SET `unit_id` = ?,`benefit_id` = ?,`gender_id` = ?,`country_name` = ?,`language_id` = ?,`custom_type` = ?,`title_value` = ?,`overlay_title_value` = ?,`overlay_subtitle_value` = ?,`subtitle_value` = ?,`cta_main_text_value` = ?,`cta_slider_text_value` = ?,`products_context_id_value` = ?,`navigation_target` = ?,`products_context_id_display_options_value` = ?,`position` = ?,`unit_images` = ?,`relativeId` = ?,`updated_at` = ?,`created_at` = ?,`content_zone` = ?,`title_subtitle_color` = ?,`story_cards_context_products_ids` = ? WHERE `unit_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HomeEntity value) {
                // Indices 1 to 23 mirror the insert binding so the SET list stays in column order;
                // changing one binding without the other would write different columns on insert
                // and on update.
                stmt.bindLong(1, value.getUnitId());
                if (value.getBenefitId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getBenefitId());
                }
                stmt.bindLong(3, value.getGenderId());
                if (value.getCountryName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCountryName());
                }
                if (value.getLanguageId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getLanguageId());
                }
                if (value.getCustomType() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCustomType());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getTitle());
                }
                if (value.getOverlayTitle() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getOverlayTitle());
                }
                if (value.getOverlaySubtitle() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getOverlaySubtitle());
                }
                if (value.getSubtitle() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getSubtitle());
                }
                if (value.getCtaMainText() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getCtaMainText());
                }
                if (value.getCtaSliderText() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getCtaSliderText());
                }
                stmt.bindLong(13, value.getProductsContextId());
                if (value.getNavigationTarget() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getNavigationTarget());
                }
                if (value.getProductsContextIdDisplayOptions() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getProductsContextIdDisplayOptions());
                }
                stmt.bindLong(16, value.getPosition());
                // The same converters as on insert are used, so a unit updated here reads back
                // exactly like one inserted.
                final String _tmp = ImageConverter.fromImagesMapToString(value.getImages());
                if (_tmp == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, _tmp);
                }
                stmt.bindLong(18, value.getRelativeId());
                stmt.bindLong(19, value.getUpdatedAt());
                stmt.bindLong(20, value.getCreatedAt());
                stmt.bindLong(21, value.getContentZone());
                if (value.getTitleSubtitleColor() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getTitleSubtitleColor());
                }
                final String _tmp_ = GeneralConverter.fromIntListToString(value.getStoryCardsContextProductsIds());
                if (_tmp_ == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, _tmp_);
                }
                // The WHERE key reuses the unit id already bound to SET unit_id at index 1, so an
                // update never moves a row to another id. For an entity with unit id 7 both index
                // 1 and index 24 receive 7; if no row has id 7, nothing is written and the count
                // is 0.
                stmt.bindLong(24, value.getUnitId());
            }
        };
        // Shared statements are compiled once and rebound on every call, unlike the SELECT
        // queries, which take a pooled query object each time.
        this.deleteUnitsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Every condition uses =, so a row is removed only when all four keys match. A
                // null argument binds SQL NULL, and since a comparison with NULL is never true, no
                // row is deleted in that case.
                final String _query = "DELETE FROM homeUnit WHERE benefit_id = ? AND gender_id = ? AND country_name = ? AND language_id = ?";
                return _query;
            }
        };
        this.deleteUnitByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Same key as the entity delete adapter, but bound from a plain int in
                // deleteUnitById.
                final String _query = "DELETE FROM homeUnit WHERE unit_id = ?";
                return _query;
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every row of homeUnit is removed in one statement.
                final String _query = "DELETE FROM homeUnit";
                return _query;
            }
        };
    }

    /**
     * Writes one entity and returns the SQLite row id of the row now holding it, which is the new
     * row even when OR REPLACE removed an older one first.
     */
    @Override
    public long insert(HomeEntity unit) {
        // Opening the transaction before the insert means endTransaction in the finally block
        // rolls the write back if the adapter throws, because setTransactionSuccessful is then
        // skipped.
        this.database.beginTransaction();
        try {
            long result = this.insertAdapter.insertAndReturnId(unit);
            // Marks the transaction for commit; this must stay between the write and the return,
            // since endTransaction commits only when it has been called.
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Writes the whole list inside one transaction, so either every entity is stored or, if one
     * throws, none are. The returned row ids come back in the same order as the input list.
     */
    @Override
    public List<Long> insertAll(List<HomeEntity> listUnits) {
        this.database.beginTransaction();
        try {
            List<Long> result = this.insertAdapter.insertAndReturnIdsList(listUnits);
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Removes the rows whose unit_id equals the entity's and returns how many went, for example 0
     * when the unit was already gone.
     */
    @Override
    public int delete(HomeEntity unit) {
        this.database.beginTransaction();
        try {
            int count = this.deleteAdapter.handle(unit);
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Unlike deleteAllUnits, this removes only the listed entities. handleMultiple runs the key
     * delete once per entity and adds up the counts, so for three entities of which two are still
     * stored the result is 2.
     */
    @Override
    public int deleteAll(List<HomeEntity> listUnits) {
        this.database.beginTransaction();
        try {
            // All per-entity deletes share the one transaction opened above, so an exception part
            // way through rolls back the deletes already done.
            int count = this.deleteAdapter.handleMultiple(listUnits);
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns how many rows the UPDATE touched; 0 means no stored row had this unit_id, and the
     * entity is not inserted in that case.
     */
    @Override
    public int update(HomeEntity unit) {
        this.database.beginTransaction();
        try {
            int count = this.updateAdapter.handle(unit);
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Applies the update adapter to each entity in one transaction and returns the summed count,
     * so entities with no stored row add 0 to the total.
     */
    @Override
    public int updateAll(List<HomeEntity> listUnits) {
        this.database.beginTransaction();
        try {
            int count = this.updateAdapter.handleMultiple(listUnits);
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Removes every unit stored for one benefit, gender, country and language combination with a
     * single statement and returns how many rows went.
     */
    @Override
    public int deleteUnits(String benefit_id, int gender_id, String country_name, String language_id) {
        // acquire hands out the shared compiled statement; it is taken before the transaction so
        // the finally block can always give it back.
        final SupportSQLiteStatement _stmt = this.deleteUnitsStatement.acquire();
        this.database.beginTransaction();
        try {
            // The four positions follow the placeholder order in the DELETE: benefit, gender,
            // country, language.
            int _argIndex = 1;
            // A null benefit id binds SQL NULL, which the = test never matches, so the call then
            // deletes nothing and returns 0.
            if (benefit_id == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, benefit_id);
            }
            _argIndex = 2;
            _stmt.bindLong(_argIndex, gender_id);
            _argIndex = 3;
            if (country_name == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, country_name);
            }
            _argIndex = 4;
            if (language_id == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, language_id);
            }
            // executeUpdateDelete returns the number of rows the DELETE removed, which becomes the
            // method's result once the commit is marked.
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            // release runs after endTransaction inside finally, so the shared statement is
            // returned for reuse even when binding or execution throws.
            this.deleteUnitsStatement.release(_stmt);
        }
    }

    /**
     * Same flow as deleteUnits with one key; returns 0 when no row has the given unit id, and
     * unlike delete it needs no entity object.
     */
    @Override
    public int deleteUnitById(int unitId) {
        final SupportSQLiteStatement _stmt = this.deleteUnitByIdStatement.acquire();
        this.database.beginTransaction();
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, unitId);
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.deleteUnitByIdStatement.release(_stmt);
        }
    }

    /**
     * Clears the table inside a transaction and returns the number of rows removed, 0 for a table
     * that was already empty.
     */
    @Override
    public int deleteAllUnits() {
        final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            // No arguments to bind, so the acquired statement runs as compiled.
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(_stmt);
        }
    }

    /**
     * Looks up one unit by its unit id on the calling thread and returns null when no row matches.
     */
    @Override
    public HomeEntity getUnitById(int id) {
        // The table is spelled homeunit here; SQLite table names are case-insensitive, so this
        // reads the same homeUnit table as the other queries.
        final String _sql = "SELECT * FROM homeunit WHERE unit_id = ?";
        // acquire takes a pooled query object sized for one argument; release in the finally block
        // puts it back once the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // The query runs immediately and synchronously, with no transaction, since it only reads.
        final Cursor _cursor = this.database.query(_statement);
        try {
            // Column positions are looked up by name once before reading the row;
            // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, so a
            // renamed column fails here instead of filling the wrong fields.
            final int _cursorIndexOfUnitId = _cursor.getColumnIndexOrThrow("unit_id");
            final int _cursorIndexOfBenefitId = _cursor.getColumnIndexOrThrow("benefit_id");
            final int _cursorIndexOfGenderId = _cursor.getColumnIndexOrThrow("gender_id");
            final int _cursorIndexOfCountryName = _cursor.getColumnIndexOrThrow("country_name");
            final int _cursorIndexOfLanguageId = _cursor.getColumnIndexOrThrow("language_id");
            final int _cursorIndexOfCustomType = _cursor.getColumnIndexOrThrow("custom_type");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title_value");
            final int _cursorIndexOfOverlayTitle = _cursor.getColumnIndexOrThrow("overlay_title_value");
            final int _cursorIndexOfOverlaySubtitle = _cursor.getColumnIndexOrThrow("overlay_subtitle_value");
            final int _cursorIndexOfSubtitle = _cursor.getColumnIndexOrThrow("subtitle_value");
            final int _cursorIndexOfCtaMainText = _cursor.getColumnIndexOrThrow("cta_main_text_value");
            final int _cursorIndexOfCtaSliderText = _cursor.getColumnIndexOrThrow("cta_slider_text_value");
            final int _cursorIndexOfProductsContextId = _cursor.getColumnIndexOrThrow("products_context_id_value");
            final int _cursorIndexOfNavigationTarget = _cursor.getColumnIndexOrThrow("navigation_target");
            final int _cursorIndexOfProductsContextIdDisplayOptions = _cursor.getColumnIndexOrThrow("products_context_id_display_options_value");
            final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
            final int _cursorIndexOfImages = _cursor.getColumnIndexOrThrow("unit_images");
            final int _cursorIndexOfRelativeId = _cursor.getColumnIndexOrThrow("relativeId");
            final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
            final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
            final int _cursorIndexOfContentZone = _cursor.getColumnIndexOrThrow("content_zone");
            final int _cursorIndexOfTitleSubtitleColor = _cursor.getColumnIndexOrThrow("title_subtitle_color");
            final int _cursorIndexOfStoryCardsContextProductsIds = _cursor.getColumnIndexOrThrow("story_cards_context_products_ids");
            final HomeEntity _result;
            // Only the first row is read; if several rows shared the id, the rest would be
            // ignored.
            if (_cursor.moveToFirst()) {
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
                // The constructor takes the five values read so far and the remaining eighteen
                // columns go in through setters, so the constructor call and the setter calls
                // together must cover every column.
                _result = new HomeEntity(_tmpUnitId, _tmpBenefitId, _tmpGenderId, _tmpCountryName, _tmpLanguageId);
                final String _tmpCustomType;
                _tmpCustomType = _cursor.getString(_cursorIndexOfCustomType);
                _result.setCustomType(_tmpCustomType);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _result.setTitle(_tmpTitle);
                final String _tmpOverlayTitle;
                _tmpOverlayTitle = _cursor.getString(_cursorIndexOfOverlayTitle);
                _result.setOverlayTitle(_tmpOverlayTitle);
                final String _tmpOverlaySubtitle;
                _tmpOverlaySubtitle = _cursor.getString(_cursorIndexOfOverlaySubtitle);
                _result.setOverlaySubtitle(_tmpOverlaySubtitle);
                final String _tmpSubtitle;
                _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
                _result.setSubtitle(_tmpSubtitle);
                final String _tmpCtaMainText;
                _tmpCtaMainText = _cursor.getString(_cursorIndexOfCtaMainText);
                _result.setCtaMainText(_tmpCtaMainText);
                final String _tmpCtaSliderText;
                _tmpCtaSliderText = _cursor.getString(_cursorIndexOfCtaSliderText);
                _result.setCtaSliderText(_tmpCtaSliderText);
                final int _tmpProductsContextId;
                // The numeric product context id is read with getInt, matching the bindLong write
                // of the same column.
                _tmpProductsContextId = _cursor.getInt(_cursorIndexOfProductsContextId);
                _result.setProductsContextId(_tmpProductsContextId);
                final String _tmpNavigationTarget;
                _tmpNavigationTarget = _cursor.getString(_cursorIndexOfNavigationTarget);
                _result.setNavigationTarget(_tmpNavigationTarget);
                final String _tmpProductsContextIdDisplayOptions;
                _tmpProductsContextIdDisplayOptions = _cursor.getString(_cursorIndexOfProductsContextIdDisplayOptions);
                _result.setProductsContextIdDisplayOptions(_tmpProductsContextIdDisplayOptions);
                final int _tmpPosition;
                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                _result.setPosition(_tmpPosition);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfImages);
                // The stored text is expanded back into the image map with the converter
                // counterpart of the one used on write.
                _result.setImages(ImageConverter.fromStringToImagesMap(_tmp));
                final int _tmpRelativeId;
                _tmpRelativeId = _cursor.getInt(_cursorIndexOfRelativeId);
                _result.setRelativeId(_tmpRelativeId);
                // updated_at and created_at are read as long, keeping the full 64-bit values
                // written with bindLong.
                final long _tmpUpdatedAt;
                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                _result.setUpdatedAt(_tmpUpdatedAt);
                final long _tmpCreatedAt;
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                _result.setCreatedAt(_tmpCreatedAt);
                final int _tmpContentZone;
                _tmpContentZone = _cursor.getInt(_cursorIndexOfContentZone);
                _result.setContentZone(_tmpContentZone);
                final String _tmpTitleSubtitleColor;
                _tmpTitleSubtitleColor = _cursor.getString(_cursorIndexOfTitleSubtitleColor);
                _result.setTitleSubtitleColor(_tmpTitleSubtitleColor);
                final String _tmp_;
                _tmp_ = _cursor.getString(_cursorIndexOfStoryCardsContextProductsIds);
                final List<Integer> _tmpStoryCardsContextProductsIds;
                // The stored text is parsed back into the list of product ids with the converter
                // counterpart of the write side.
                _tmpStoryCardsContextProductsIds = GeneralConverter.fromStringToIntList(_tmp_);
                _result.setStoryCardsContextProductsIds(_tmpStoryCardsContextProductsIds);
            } else {
                // No matching row: the method returns null rather than throwing, so callers must
                // check the result.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the pooled query is released, and both happen even when
            // a getter or converter throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a Single that, on each subscription, runs the four-key query sorted by position and
     * emits the whole list. Nothing touches the database until a subscriber arrives, and no
     * matching rows means an empty list rather than an error.
     */
    @Override
    public Single<List<HomeEntity>> loadUnits(String benefit_id, int gender_id, String country_name,
            String language_id) {
        // ORDER BY position sorts ascending, so a unit at position 1 comes before one at position
        // 2.
        final String _sql =
                "SELECT * FROM homeUnit WHERE benefit_id = ? AND gender_id = ? AND country_name = ? AND language_id = ? ORDER BY position";
        // The four values are bound now, while loadUnits runs, so every later subscription queries
        // with these same values.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        // A null benefit id binds SQL NULL, which never equals any stored value, so the emitted
        // list is then empty; the same holds for a null country or language below.
        if (benefit_id == null) {
            query.bindNull(_argIndex);
        } else {
            query.bindString(_argIndex, benefit_id);
        }
        _argIndex = 2;
        query.bindLong(_argIndex, gender_id);
        _argIndex = 3;
        if (country_name == null) {
            query.bindNull(_argIndex);
        } else {
            query.bindString(_argIndex, country_name);
        }
        _argIndex = 4;
        if (language_id == null) {
            query.bindNull(_argIndex);
        } else {
            query.bindString(_argIndex, language_id);
        }
        // Single.fromCallable runs call once per subscription on the thread picked by the
        // subscriber's scheduler, and an exception thrown by call reaches the subscriber as the
        // Single's error.
        return Single.fromCallable(new Callable<List<HomeEntity>>() {
            @Override
            protected void finalize() {
                query.release();
            }

            @Override
            public List<HomeEntity> call() throws Exception {
                // Runs the query bound in the outer method; the finally block below closes only
                // the cursor and leaves the query for later runs.
                final Cursor _cursor = database.query(query);
                try {
                    final int _cursorIndexOfUnitId = _cursor.getColumnIndexOrThrow("unit_id");
                    final int _cursorIndexOfBenefitId = _cursor.getColumnIndexOrThrow("benefit_id");
                    final int _cursorIndexOfGenderId = _cursor.getColumnIndexOrThrow("gender_id");
                    final int _cursorIndexOfCountryName = _cursor.getColumnIndexOrThrow("country_name");
                    final int _cursorIndexOfLanguageId = _cursor.getColumnIndexOrThrow("language_id");
                    final int _cursorIndexOfCustomType = _cursor.getColumnIndexOrThrow("custom_type");
                    final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title_value");
                    final int _cursorIndexOfOverlayTitle = _cursor.getColumnIndexOrThrow("overlay_title_value");
                    final int _cursorIndexOfOverlaySubtitle = _cursor.getColumnIndexOrThrow("overlay_subtitle_value");
                    final int _cursorIndexOfSubtitle = _cursor.getColumnIndexOrThrow("subtitle_value");
                    final int _cursorIndexOfCtaMainText = _cursor.getColumnIndexOrThrow("cta_main_text_value");
                    final int _cursorIndexOfCtaSliderText = _cursor.getColumnIndexOrThrow("cta_slider_text_value");
                    final int _cursorIndexOfProductsContextId = _cursor.getColumnIndexOrThrow("products_context_id_value");
                    final int _cursorIndexOfNavigationTarget = _cursor.getColumnIndexOrThrow("navigation_target");
                    final int _cursorIndexOfProductsContextIdDisplayOptions = _cursor.getColumnIndexOrThrow("products_context_id_display_options_value");
                    final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
                    final int _cursorIndexOfImages = _cursor.getColumnIndexOrThrow("unit_images");
                    final int _cursorIndexOfRelativeId = _cursor.getColumnIndexOrThrow("relativeId");
                    final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
                    final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
                    final int _cursorIndexOfContentZone = _cursor.getColumnIndexOrThrow("content_zone");
                    final int _cursorIndexOfTitleSubtitleColor = _cursor.getColumnIndexOrThrow("title_subtitle_color");
                    final int _cursorIndexOfStoryCardsContextProductsIds = _cursor.getColumnIndexOrThrow("story_cards_context_products_ids");
                    // The list is presized to the cursor's row count so filling it never
                    // reallocates.
                    final List<HomeEntity> _result = new ArrayList<HomeEntity>(_cursor.getCount());
                    // moveToNext walks the rows in position order; for units at positions 3, 1 and
                    // 2 the list comes out as 1, 2, 3.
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
                        // Each row builds a new entity from its five key values before the setters
                        // fill the remaining fields, the same mapping as in getUnitById.
                        _item = new HomeEntity(_tmpUnitId, _tmpBenefitId, _tmpGenderId, _tmpCountryName, _tmpLanguageId);
                        final String _tmpCustomType;
                        _tmpCustomType = _cursor.getString(_cursorIndexOfCustomType);
                        _item.setCustomType(_tmpCustomType);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        _item.setTitle(_tmpTitle);
                        final String _tmpOverlayTitle;
                        _tmpOverlayTitle = _cursor.getString(_cursorIndexOfOverlayTitle);
                        _item.setOverlayTitle(_tmpOverlayTitle);
                        final String _tmpOverlaySubtitle;
                        _tmpOverlaySubtitle = _cursor.getString(_cursorIndexOfOverlaySubtitle);
                        _item.setOverlaySubtitle(_tmpOverlaySubtitle);
                        final String _tmpSubtitle;
                        _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
                        _item.setSubtitle(_tmpSubtitle);
                        final String _tmpCtaMainText;
                        _tmpCtaMainText = _cursor.getString(_cursorIndexOfCtaMainText);
                        _item.setCtaMainText(_tmpCtaMainText);
                        final String _tmpCtaSliderText;
                        _tmpCtaSliderText = _cursor.getString(_cursorIndexOfCtaSliderText);
                        _item.setCtaSliderText(_tmpCtaSliderText);
                        final int _tmpProductsContextId;
                        _tmpProductsContextId = _cursor.getInt(_cursorIndexOfProductsContextId);
                        _item.setProductsContextId(_tmpProductsContextId);
                        final String _tmpNavigationTarget;
                        _tmpNavigationTarget = _cursor.getString(_cursorIndexOfNavigationTarget);
                        _item.setNavigationTarget(_tmpNavigationTarget);
                        final String _tmpProductsContextIdDisplayOptions;
                        _tmpProductsContextIdDisplayOptions = _cursor.getString(_cursorIndexOfProductsContextIdDisplayOptions);
                        _item.setProductsContextIdDisplayOptions(_tmpProductsContextIdDisplayOptions);
                        final int _tmpPosition;
                        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                        _item.setPosition(_tmpPosition);
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfImages);
                        // Images and product ids pass through the same converters as in the other
                        // readers, so all four list queries yield identical entities for the same
                        // row.
                        _item.setImages(ImageConverter.fromStringToImagesMap(_tmp));
                        final int _tmpRelativeId;
                        _tmpRelativeId = _cursor.getInt(_cursorIndexOfRelativeId);
                        _item.setRelativeId(_tmpRelativeId);
                        final long _tmpUpdatedAt;
                        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        _item.setUpdatedAt(_tmpUpdatedAt);
                        final long _tmpCreatedAt;
                        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        _item.setCreatedAt(_tmpCreatedAt);
                        final int _tmpContentZone;
                        _tmpContentZone = _cursor.getInt(_cursorIndexOfContentZone);
                        _item.setContentZone(_tmpContentZone);
                        final String _tmpTitleSubtitleColor;
                        _tmpTitleSubtitleColor = _cursor.getString(_cursorIndexOfTitleSubtitleColor);
                        _item.setTitleSubtitleColor(_tmpTitleSubtitleColor);
                        final String _tmp_;
                        _tmp_ = _cursor.getString(_cursorIndexOfStoryCardsContextProductsIds);
                        final List<Integer> _tmpStoryCardsContextProductsIds;
                        _tmpStoryCardsContextProductsIds = GeneralConverter.fromStringToIntList(_tmp_);
                        _item.setStoryCardsContextProductsIds(_tmpStoryCardsContextProductsIds);
                        // Rows are added in cursor order, so the list keeps the ORDER BY position
                        // sequence.
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Returns a Flowable that emits the current four-key list on subscription and again whenever
     * Room marks homeUnit as changed, for example after insert, update or any delete in this class
     * that runs through the same database.
     */
    @Override
    public Flowable<List<HomeEntity>> observeUnits(String benefit_id, int gender_id,
            String country_name, String language_id) {
        final String _sql = "SELECT * FROM homeUnit WHERE benefit_id = ? AND gender_id = ? AND country_name = ? AND language_id = ? ORDER BY position";
        // Arguments are bound once here and reused for every re-query the Flowable makes.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        if (benefit_id == null) {
            query.bindNull(_argIndex);
        } else {
            query.bindString(_argIndex, benefit_id);
        }
        _argIndex = 2;
        query.bindLong(_argIndex, gender_id);
        _argIndex = 3;
        if (country_name == null) {
            query.bindNull(_argIndex);
        } else {
            query.bindString(_argIndex, country_name);
        }
        _argIndex = 4;
        if (language_id == null) {
            query.bindNull(_argIndex);
        } else {
            query.bindString(_argIndex, language_id);
        }
        // The table name array tells RxRoom which table changes trigger another run of call; a
        // query that also read another table would need that table listed too.
        return RxRoom.createFlowable(this.database, new String[]{"homeUnit"}, new Callable<List<HomeEntity>>() {
            @Override
            protected void finalize() {
                query.release();
            }

            @Override
            public List<HomeEntity> call() throws Exception {
                // Each run executes the same bound query and builds a fresh list, so subscribers
                // receive a new list object per emission rather than one that changes under them.
                final Cursor _cursor = database.query(query);
                try {
                    final int _cursorIndexOfUnitId = _cursor.getColumnIndexOrThrow("unit_id");
                    final int _cursorIndexOfBenefitId = _cursor.getColumnIndexOrThrow("benefit_id");
                    final int _cursorIndexOfGenderId = _cursor.getColumnIndexOrThrow("gender_id");
                    final int _cursorIndexOfCountryName = _cursor.getColumnIndexOrThrow("country_name");
                    final int _cursorIndexOfLanguageId = _cursor.getColumnIndexOrThrow("language_id");
                    final int _cursorIndexOfCustomType = _cursor.getColumnIndexOrThrow("custom_type");
                    final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title_value");
                    final int _cursorIndexOfOverlayTitle = _cursor.getColumnIndexOrThrow("overlay_title_value");
                    final int _cursorIndexOfOverlaySubtitle = _cursor.getColumnIndexOrThrow("overlay_subtitle_value");
                    final int _cursorIndexOfSubtitle = _cursor.getColumnIndexOrThrow("subtitle_value");
                    final int _cursorIndexOfCtaMainText = _cursor.getColumnIndexOrThrow("cta_main_text_value");
                    final int _cursorIndexOfCtaSliderText = _cursor.getColumnIndexOrThrow("cta_slider_text_value");
                    final int _cursorIndexOfProductsContextId = _cursor.getColumnIndexOrThrow("products_context_id_value");
                    final int _cursorIndexOfNavigationTarget = _cursor.getColumnIndexOrThrow("navigation_target");
                    final int _cursorIndexOfProductsContextIdDisplayOptions = _cursor.getColumnIndexOrThrow("products_context_id_display_options_value");
                    final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
                    final int _cursorIndexOfImages = _cursor.getColumnIndexOrThrow("unit_images");
                    final int _cursorIndexOfRelativeId = _cursor.getColumnIndexOrThrow("relativeId");
                    final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
                    final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
                    final int _cursorIndexOfContentZone = _cursor.getColumnIndexOrThrow("content_zone");
                    final int _cursorIndexOfTitleSubtitleColor = _cursor.getColumnIndexOrThrow("title_subtitle_color");
                    final int _cursorIndexOfStoryCardsContextProductsIds = _cursor.getColumnIndexOrThrow("story_cards_context_products_ids");
                    // A change that leaves no matching rows is emitted as an empty list, not as
                    // completion, so the stream stays open.
                    final List<HomeEntity> _result = new ArrayList<HomeEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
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
                        // The key columns feed the constructor and every other column goes through
                        // a setter; adding a column to the table requires a matching read here as
                        // in the other readers.
                        _item = new HomeEntity(_tmpUnitId, _tmpBenefitId, _tmpGenderId, _tmpCountryName, _tmpLanguageId);
                        final String _tmpCustomType;
                        _tmpCustomType = _cursor.getString(_cursorIndexOfCustomType);
                        _item.setCustomType(_tmpCustomType);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        _item.setTitle(_tmpTitle);
                        final String _tmpOverlayTitle;
                        _tmpOverlayTitle = _cursor.getString(_cursorIndexOfOverlayTitle);
                        _item.setOverlayTitle(_tmpOverlayTitle);
                        final String _tmpOverlaySubtitle;
                        _tmpOverlaySubtitle = _cursor.getString(_cursorIndexOfOverlaySubtitle);
                        _item.setOverlaySubtitle(_tmpOverlaySubtitle);
                        final String _tmpSubtitle;
                        _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
                        _item.setSubtitle(_tmpSubtitle);
                        final String _tmpCtaMainText;
                        _tmpCtaMainText = _cursor.getString(_cursorIndexOfCtaMainText);
                        _item.setCtaMainText(_tmpCtaMainText);
                        final String _tmpCtaSliderText;
                        _tmpCtaSliderText = _cursor.getString(_cursorIndexOfCtaSliderText);
                        _item.setCtaSliderText(_tmpCtaSliderText);
                        final int _tmpProductsContextId;
                        _tmpProductsContextId = _cursor.getInt(_cursorIndexOfProductsContextId);
                        _item.setProductsContextId(_tmpProductsContextId);
                        final String _tmpNavigationTarget;
                        _tmpNavigationTarget = _cursor.getString(_cursorIndexOfNavigationTarget);
                        _item.setNavigationTarget(_tmpNavigationTarget);
                        final String _tmpProductsContextIdDisplayOptions;
                        _tmpProductsContextIdDisplayOptions = _cursor.getString(_cursorIndexOfProductsContextIdDisplayOptions);
                        _item.setProductsContextIdDisplayOptions(_tmpProductsContextIdDisplayOptions);
                        final int _tmpPosition;
                        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                        _item.setPosition(_tmpPosition);
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfImages);
                        // The image text is converted back to a map per row; a converter exception
                        // here aborts this run of call.
                        _item.setImages(ImageConverter.fromStringToImagesMap(_tmp));
                        final int _tmpRelativeId;
                        _tmpRelativeId = _cursor.getInt(_cursorIndexOfRelativeId);
                        _item.setRelativeId(_tmpRelativeId);
                        final long _tmpUpdatedAt;
                        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        _item.setUpdatedAt(_tmpUpdatedAt);
                        final long _tmpCreatedAt;
                        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        _item.setCreatedAt(_tmpCreatedAt);
                        final int _tmpContentZone;
                        _tmpContentZone = _cursor.getInt(_cursorIndexOfContentZone);
                        _item.setContentZone(_tmpContentZone);
                        final String _tmpTitleSubtitleColor;
                        _tmpTitleSubtitleColor = _cursor.getString(_cursorIndexOfTitleSubtitleColor);
                        _item.setTitleSubtitleColor(_tmpTitleSubtitleColor);
                        final String _tmp_;
                        _tmp_ = _cursor.getString(_cursorIndexOfStoryCardsContextProductsIds);
                        final List<Integer> _tmpStoryCardsContextProductsIds;
                        _tmpStoryCardsContextProductsIds = GeneralConverter.fromStringToIntList(_tmp_);
                        _item.setStoryCardsContextProductsIds(_tmpStoryCardsContextProductsIds);
                        // Every row read is kept; no filtering happens after the SQL WHERE clause.
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Blocking counterpart of loadUnits: runs the same sorted four-key query on the calling thread
     * and returns the list directly, empty when nothing matches.
     */
    @Override
    public List<HomeEntity> getUnits(String benefit_id, int gender_id, String country_name,
            String language_id) {
        final String _sql = "SELECT * FROM homeUnit WHERE benefit_id = ? AND gender_id = ? AND country_name = ? AND language_id = ? ORDER BY position";
        // A fresh pooled query per call, released in the finally block, since nothing outlives
        // this method.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        // A null benefit id binds SQL NULL, so the = comparison fails for every row and the list
        // comes back empty; the same applies to a null country or language.
        if (benefit_id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, benefit_id);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, gender_id);
        _argIndex = 3;
        if (country_name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, country_name);
        }
        _argIndex = 4;
        if (language_id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, language_id);
        }
        // The cursor is read right away here, unlike the Rx variants whose reads wait for a
        // subscriber.
        final Cursor _cursor = this.database.query(_statement);
        try {
            final int _cursorIndexOfUnitId = _cursor.getColumnIndexOrThrow("unit_id");
            final int _cursorIndexOfBenefitId = _cursor.getColumnIndexOrThrow("benefit_id");
            final int _cursorIndexOfGenderId = _cursor.getColumnIndexOrThrow("gender_id");
            final int _cursorIndexOfCountryName = _cursor.getColumnIndexOrThrow("country_name");
            final int _cursorIndexOfLanguageId = _cursor.getColumnIndexOrThrow("language_id");
            final int _cursorIndexOfCustomType = _cursor.getColumnIndexOrThrow("custom_type");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title_value");
            final int _cursorIndexOfOverlayTitle = _cursor.getColumnIndexOrThrow("overlay_title_value");
            final int _cursorIndexOfOverlaySubtitle = _cursor.getColumnIndexOrThrow("overlay_subtitle_value");
            final int _cursorIndexOfSubtitle = _cursor.getColumnIndexOrThrow("subtitle_value");
            final int _cursorIndexOfCtaMainText = _cursor.getColumnIndexOrThrow("cta_main_text_value");
            final int _cursorIndexOfCtaSliderText = _cursor.getColumnIndexOrThrow("cta_slider_text_value");
            final int _cursorIndexOfProductsContextId = _cursor.getColumnIndexOrThrow("products_context_id_value");
            final int _cursorIndexOfNavigationTarget = _cursor.getColumnIndexOrThrow("navigation_target");
            final int _cursorIndexOfProductsContextIdDisplayOptions = _cursor.getColumnIndexOrThrow("products_context_id_display_options_value");
            final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
            final int _cursorIndexOfImages = _cursor.getColumnIndexOrThrow("unit_images");
            final int _cursorIndexOfRelativeId = _cursor.getColumnIndexOrThrow("relativeId");
            final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
            final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
            final int _cursorIndexOfContentZone = _cursor.getColumnIndexOrThrow("content_zone");
            final int _cursorIndexOfTitleSubtitleColor = _cursor.getColumnIndexOrThrow("title_subtitle_color");
            final int _cursorIndexOfStoryCardsContextProductsIds = _cursor.getColumnIndexOrThrow("story_cards_context_products_ids");
            // Presized to the row count so the loop never grows the list.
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
                // The five key values go into the constructor and the setters below fill the rest,
                // matching the mapping used by every other reader.
                _item = new HomeEntity(_tmpUnitId, _tmpBenefitId, _tmpGenderId, _tmpCountryName, _tmpLanguageId);
                final String _tmpCustomType;
                _tmpCustomType = _cursor.getString(_cursorIndexOfCustomType);
                _item.setCustomType(_tmpCustomType);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item.setTitle(_tmpTitle);
                final String _tmpOverlayTitle;
                _tmpOverlayTitle = _cursor.getString(_cursorIndexOfOverlayTitle);
                _item.setOverlayTitle(_tmpOverlayTitle);
                final String _tmpOverlaySubtitle;
                _tmpOverlaySubtitle = _cursor.getString(_cursorIndexOfOverlaySubtitle);
                _item.setOverlaySubtitle(_tmpOverlaySubtitle);
                final String _tmpSubtitle;
                _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
                _item.setSubtitle(_tmpSubtitle);
                final String _tmpCtaMainText;
                _tmpCtaMainText = _cursor.getString(_cursorIndexOfCtaMainText);
                _item.setCtaMainText(_tmpCtaMainText);
                final String _tmpCtaSliderText;
                _tmpCtaSliderText = _cursor.getString(_cursorIndexOfCtaSliderText);
                _item.setCtaSliderText(_tmpCtaSliderText);
                final int _tmpProductsContextId;
                _tmpProductsContextId = _cursor.getInt(_cursorIndexOfProductsContextId);
                _item.setProductsContextId(_tmpProductsContextId);
                final String _tmpNavigationTarget;
                _tmpNavigationTarget = _cursor.getString(_cursorIndexOfNavigationTarget);
                _item.setNavigationTarget(_tmpNavigationTarget);
                final String _tmpProductsContextIdDisplayOptions;
                _tmpProductsContextIdDisplayOptions = _cursor.getString(_cursorIndexOfProductsContextIdDisplayOptions);
                _item.setProductsContextIdDisplayOptions(_tmpProductsContextIdDisplayOptions);
                final int _tmpPosition;
                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                _item.setPosition(_tmpPosition);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfImages);
                // Images are rebuilt from their stored text with the same converter as the other
                // readers.
                _item.setImages(ImageConverter.fromStringToImagesMap(_tmp));
                final int _tmpRelativeId;
                _tmpRelativeId = _cursor.getInt(_cursorIndexOfRelativeId);
                _item.setRelativeId(_tmpRelativeId);
                final long _tmpUpdatedAt;
                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                _item.setUpdatedAt(_tmpUpdatedAt);
                final long _tmpCreatedAt;
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                _item.setCreatedAt(_tmpCreatedAt);
                final int _tmpContentZone;
                _tmpContentZone = _cursor.getInt(_cursorIndexOfContentZone);
                _item.setContentZone(_tmpContentZone);
                final String _tmpTitleSubtitleColor;
                _tmpTitleSubtitleColor = _cursor.getString(_cursorIndexOfTitleSubtitleColor);
                _item.setTitleSubtitleColor(_tmpTitleSubtitleColor);
                final String _tmp_;
                _tmp_ = _cursor.getString(_cursorIndexOfStoryCardsContextProductsIds);
                final List<Integer> _tmpStoryCardsContextProductsIds;
                _tmpStoryCardsContextProductsIds = GeneralConverter.fromStringToIntList(_tmp_);
                _item.setStoryCardsContextProductsIds(_tmpStoryCardsContextProductsIds);
                // Entities are appended in cursor order, which is the position order from the SQL.
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // The pooled query goes back only after the cursor is closed, even when reading
            // throws.
            _statement.release();
        }
    }

    /**
     * Returns every unit, sorted by position, whose display-options text equals the argument,
     * regardless of benefit, gender, country or language; it can return many units or none.
     */
    @Override
    public List<HomeEntity> getUnitByProductContext(String config_value_display_options) {
        // Filters on the text column products_context_id_display_options_value, not on the numeric
        // products_context_id_value.
        final String _sql = "SELECT * FROM homeUnit WHERE products_context_id_display_options_value = ? ORDER BY position";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument binds SQL NULL, and because = against NULL is never true, the result is
        // then an empty list even for rows whose column is NULL.
        if (config_value_display_options == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, config_value_display_options);
        }
        // Runs synchronously on the calling thread with no transaction, like getUnits.
        final Cursor _cursor = this.database.query(_statement);
        try {
            final int _cursorIndexOfUnitId = _cursor.getColumnIndexOrThrow("unit_id");
            final int _cursorIndexOfBenefitId = _cursor.getColumnIndexOrThrow("benefit_id");
            final int _cursorIndexOfGenderId = _cursor.getColumnIndexOrThrow("gender_id");
            final int _cursorIndexOfCountryName = _cursor.getColumnIndexOrThrow("country_name");
            final int _cursorIndexOfLanguageId = _cursor.getColumnIndexOrThrow("language_id");
            final int _cursorIndexOfCustomType = _cursor.getColumnIndexOrThrow("custom_type");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title_value");
            final int _cursorIndexOfOverlayTitle = _cursor.getColumnIndexOrThrow("overlay_title_value");
            final int _cursorIndexOfOverlaySubtitle = _cursor.getColumnIndexOrThrow("overlay_subtitle_value");
            final int _cursorIndexOfSubtitle = _cursor.getColumnIndexOrThrow("subtitle_value");
            final int _cursorIndexOfCtaMainText = _cursor.getColumnIndexOrThrow("cta_main_text_value");
            final int _cursorIndexOfCtaSliderText = _cursor.getColumnIndexOrThrow("cta_slider_text_value");
            final int _cursorIndexOfProductsContextId = _cursor.getColumnIndexOrThrow("products_context_id_value");
            final int _cursorIndexOfNavigationTarget = _cursor.getColumnIndexOrThrow("navigation_target");
            final int _cursorIndexOfProductsContextIdDisplayOptions = _cursor.getColumnIndexOrThrow("products_context_id_display_options_value");
            final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
            final int _cursorIndexOfImages = _cursor.getColumnIndexOrThrow("unit_images");
            final int _cursorIndexOfRelativeId = _cursor.getColumnIndexOrThrow("relativeId");
            final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
            final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
            final int _cursorIndexOfContentZone = _cursor.getColumnIndexOrThrow("content_zone");
            final int _cursorIndexOfTitleSubtitleColor = _cursor.getColumnIndexOrThrow("title_subtitle_color");
            final int _cursorIndexOfStoryCardsContextProductsIds = _cursor.getColumnIndexOrThrow("story_cards_context_products_ids");
            // Presized to the cursor's row count; an empty cursor yields an empty list.
            final List<HomeEntity> _result = new ArrayList<HomeEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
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
                // Same constructor-then-setters mapping as the other readers, so a change to the
                // entity's columns must be applied here too.
                _item = new HomeEntity(_tmpUnitId, _tmpBenefitId, _tmpGenderId, _tmpCountryName, _tmpLanguageId);
                final String _tmpCustomType;
                _tmpCustomType = _cursor.getString(_cursorIndexOfCustomType);
                _item.setCustomType(_tmpCustomType);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item.setTitle(_tmpTitle);
                final String _tmpOverlayTitle;
                _tmpOverlayTitle = _cursor.getString(_cursorIndexOfOverlayTitle);
                _item.setOverlayTitle(_tmpOverlayTitle);
                final String _tmpOverlaySubtitle;
                _tmpOverlaySubtitle = _cursor.getString(_cursorIndexOfOverlaySubtitle);
                _item.setOverlaySubtitle(_tmpOverlaySubtitle);
                final String _tmpSubtitle;
                _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
                _item.setSubtitle(_tmpSubtitle);
                final String _tmpCtaMainText;
                _tmpCtaMainText = _cursor.getString(_cursorIndexOfCtaMainText);
                _item.setCtaMainText(_tmpCtaMainText);
                final String _tmpCtaSliderText;
                _tmpCtaSliderText = _cursor.getString(_cursorIndexOfCtaSliderText);
                _item.setCtaSliderText(_tmpCtaSliderText);
                final int _tmpProductsContextId;
                _tmpProductsContextId = _cursor.getInt(_cursorIndexOfProductsContextId);
                _item.setProductsContextId(_tmpProductsContextId);
                final String _tmpNavigationTarget;
                _tmpNavigationTarget = _cursor.getString(_cursorIndexOfNavigationTarget);
                _item.setNavigationTarget(_tmpNavigationTarget);
                final String _tmpProductsContextIdDisplayOptions;
                _tmpProductsContextIdDisplayOptions = _cursor.getString(_cursorIndexOfProductsContextIdDisplayOptions);
                _item.setProductsContextIdDisplayOptions(_tmpProductsContextIdDisplayOptions);
                final int _tmpPosition;
                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                _item.setPosition(_tmpPosition);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfImages);
                // Converts the stored image text back into a map per row with the same converter
                // used on write.
                _item.setImages(ImageConverter.fromStringToImagesMap(_tmp));
                final int _tmpRelativeId;
                _tmpRelativeId = _cursor.getInt(_cursorIndexOfRelativeId);
                _item.setRelativeId(_tmpRelativeId);
                final long _tmpUpdatedAt;
                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                _item.setUpdatedAt(_tmpUpdatedAt);
                final long _tmpCreatedAt;
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                _item.setCreatedAt(_tmpCreatedAt);
                final int _tmpContentZone;
                _tmpContentZone = _cursor.getInt(_cursorIndexOfContentZone);
                _item.setContentZone(_tmpContentZone);
                final String _tmpTitleSubtitleColor;
                _tmpTitleSubtitleColor = _cursor.getString(_cursorIndexOfTitleSubtitleColor);
                _item.setTitleSubtitleColor(_tmpTitleSubtitleColor);
                final String _tmp_;
                _tmp_ = _cursor.getString(_cursorIndexOfStoryCardsContextProductsIds);
                final List<Integer> _tmpStoryCardsContextProductsIds;
                // Rebuilds the story card product id list from its stored text per row.
                _tmpStoryCardsContextProductsIds = GeneralConverter.fromStringToIntList(_tmp_);
                _item.setStoryCardsContextProductsIds(_tmpStoryCardsContextProductsIds);
                _result.add(_item);
            }
            // Returns the filled list; rows keep the ORDER BY position sequence.
            return _result;
        } finally {
            _cursor.close();
            // Released after the cursor is closed, so the pooled query is reusable once this call
            // returns.
            _statement.release();
        }
    }
}
