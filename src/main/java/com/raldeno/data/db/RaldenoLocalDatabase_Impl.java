/*
 * Defines a version-2 Room database of six tables: it creates and drops the schema, checks the
 * live schema after migrations, wipes all rows, and hands out one lazily built DAO for each entity
 * group. createOpenHelper wires a RoomOpenHelper delegate whose callbacks create or drop tables,
 * turn on foreign keys when the database opens, and compare each table against its expected shape.
 * Every SQL statement is sent either straight to the SupportSQLiteDatabase or, when the handle is
 * a framework SQLiteDatabase, through SQLiteInstrumentation.execSQL. The only mutable state is the
 * six cached DAO fields, which any thread may share; they are written only under double-checked
 * locking on this.
 */
package com.raldeno.data.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;
import android.database.sqlite.SQLiteDatabase;

import com.raldeno.data.db.dao.CountryZoneDao;
import com.raldeno.data.db.dao.CountryZoneDao_Impl;
import com.raldeno.data.db.dao.HomeDao;
import com.raldeno.data.db.dao.HomeDao_Impl;
import com.raldeno.data.db.dao.HomeProductsDao;
import com.raldeno.data.db.dao.HomeProductsDao_Impl;
import com.raldeno.data.db.dao.MerchantDao;
import com.raldeno.data.db.dao.MerchantDao_Impl;
import com.raldeno.data.db.dao.ProductSummaryDao;
import com.raldeno.data.db.dao.ProductSummaryDao_Impl;
import com.raldeno.data.db.dao.ProductSummaryMerchantDao;
import com.raldeno.data.db.dao.ProductSummaryMerchantDao_Impl;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The superclass supplies the plumbing used below (mCallbacks, mDatabase, beginTransaction,
 * getOpenHelper, internalInitInvalidationTracker); this class supplies the schema, the tracked
 * table list and the DAO construction.
 */
@Instrumented
public class RaldenoLocalDatabase_Impl extends RaldenoLocalDatabase {
    /**
     * Each DAO field is volatile so that a thread reading it outside the lock in its getter sees
     * either null or a fully built instance; it is assigned only inside synchronized(this).
     */
    private volatile HomeDao _homeDao;

    private volatile ProductSummaryMerchantDao _productSummaryMerchantDao;

    private volatile HomeProductsDao _homeProductsDao;

    private volatile ProductSummaryDao _productSummaryDao;

    private volatile MerchantDao _merchantDao;

    /**
     * Like the five fields above, this stays null until its getter first runs, and is never reset
     * afterwards.
     */
    private volatile CountryZoneDao _countryZoneDao;

    /**
     * Builds the open helper that owns the database connection, supplying the delegate whose
     * callbacks set up, migrate-check and open the schema.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 2 passed to the Delegate is the schema version. On open, RoomOpenHelper compares the
        // hash stored in room_master_table with the two strings passed at the end of this call,
        // and throws if it matches neither. The first string is the one createAllTables writes, so
        // a new database always passes the check.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Each statement comes in two branches that run the same SQL: if the handle is a
                // framework SQLiteDatabase it goes through SQLiteInstrumentation.execSQL,
                // otherwise straight through SupportSQLiteDatabase.execSQL. Any SQL edited in one
                // branch must be copied to the other.
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    // unit_id is the primary key. Each NOT NULL here must match a column marked
                    // true in validateMigration, or the check after a migration throws.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `homeUnit` (`unit_id` INTEGER NOT NULL, `benefit_id` TEXT NOT NULL, `gender_id` INTEGER NOT NULL, `country_name` TEXT, `language_id` TEXT NOT NULL, `custom_type` TEXT, `title_value` TEXT, `overlay_title_value` TEXT, `overlay_subtitle_value` TEXT, `subtitle_value` TEXT, `cta_main_text_value` TEXT, `cta_slider_text_value` TEXT, `products_context_id_value` INTEGER NOT NULL, `navigation_target` TEXT, `products_context_id_display_options_value` TEXT, `position` INTEGER NOT NULL, `unit_images` TEXT, `relativeId` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `content_zone` INTEGER NOT NULL, `title_subtitle_color` TEXT, `story_cards_context_products_ids` TEXT, PRIMARY KEY(`unit_id`))");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `homeUnit` (`unit_id` INTEGER NOT NULL, `benefit_id` TEXT NOT NULL, `gender_id` INTEGER NOT NULL, `country_name` TEXT, `language_id` TEXT NOT NULL, `custom_type` TEXT, `title_value` TEXT, `overlay_title_value` TEXT, `overlay_subtitle_value` TEXT, `subtitle_value` TEXT, `cta_main_text_value` TEXT, `cta_slider_text_value` TEXT, `products_context_id_value` INTEGER NOT NULL, `navigation_target` TEXT, `products_context_id_display_options_value` TEXT, `position` INTEGER NOT NULL, `unit_images` TEXT, `relativeId` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `content_zone` INTEGER NOT NULL, `title_subtitle_color` TEXT, `story_cards_context_products_ids` TEXT, PRIMARY KEY(`unit_id`))");
                }
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    // Unlike the table statements, the index statements have no IF NOT EXISTS, so
                    // an index with this name already present makes this call throw.
                    _db.execSQL("CREATE UNIQUE INDEX `index_homeUnit_unit_id` ON `homeUnit` (`unit_id`)");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE UNIQUE INDEX `index_homeUnit_unit_id` ON `homeUnit` (`unit_id`)");
                }
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    // merchant_name is the only nullable column; merchant_id is both the primary
                    // key and the target of a foreign key in product_summary_merchant_join.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `merchant` (`merchant_id` INTEGER NOT NULL, `merchant_name` TEXT, PRIMARY KEY(`merchant_id`))");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `merchant` (`merchant_id` INTEGER NOT NULL, `merchant_name` TEXT, PRIMARY KEY(`merchant_id`))");
                }
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("CREATE UNIQUE INDEX `index_merchant_merchant_id` ON `merchant` (`merchant_id`)");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE UNIQUE INDEX `index_merchant_merchant_id` ON `merchant` (`merchant_id`)");
                }
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    // Both prices are REAL NOT NULL. merchant_id is a plain integer column with no
                    // foreign key, so no constraint ties it to a merchant row.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `productSummary` (`product_summary_id` INTEGER NOT NULL, `brand_name` TEXT, `description` TEXT, `price` REAL NOT NULL, `price_without_discount` REAL NOT NULL, `product_summary_images` TEXT, `merchant_id` INTEGER NOT NULL, PRIMARY KEY(`product_summary_id`))");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `productSummary` (`product_summary_id` INTEGER NOT NULL, `brand_name` TEXT, `description` TEXT, `price` REAL NOT NULL, `price_without_discount` REAL NOT NULL, `product_summary_images` TEXT, `merchant_id` INTEGER NOT NULL, PRIMARY KEY(`product_summary_id`))");
                }
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    // Composite primary key (productSummaryId, merchantId), so the same pair can
                    // be stored only once. Both foreign keys use NO ACTION: with foreign keys on,
                    // deleting a productSummary or merchant row that is still referenced here
                    // fails at the end of that statement.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `product_summary_merchant_join` (`productSummaryId` INTEGER NOT NULL, `merchantId` INTEGER NOT NULL, PRIMARY KEY(`productSummaryId`, `merchantId`), FOREIGN KEY(`productSummaryId`) REFERENCES `productSummary`(`product_summary_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`merchantId`) REFERENCES `merchant`(`merchant_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `product_summary_merchant_join` (`productSummaryId` INTEGER NOT NULL, `merchantId` INTEGER NOT NULL, PRIMARY KEY(`productSummaryId`, `merchantId`), FOREIGN KEY(`productSummaryId`) REFERENCES `productSummary`(`product_summary_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`merchantId`) REFERENCES `merchant`(`merchant_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                }
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("CREATE UNIQUE INDEX `index_product_summary_merchant_join_productSummaryId_merchantId` ON `product_summary_merchant_join` (`productSummaryId`, `merchantId`)");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE UNIQUE INDEX `index_product_summary_merchant_join_productSummaryId_merchantId` ON `product_summary_merchant_join` (`productSummaryId`, `merchantId`)");
                }
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    // The unitId foreign key cascades on delete. For example, deleting homeUnit
                    // row 7 also removes every (productSummaryId, 7) row here, but only while
                    // foreign keys are enabled, as onOpen does. The productSummary side uses NO
                    // ACTION, so it blocks such deletes instead.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `home_products_join` (`productSummaryId` INTEGER NOT NULL, `unitId` INTEGER NOT NULL, PRIMARY KEY(`productSummaryId`, `unitId`), FOREIGN KEY(`productSummaryId`) REFERENCES `productSummary`(`product_summary_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`unitId`) REFERENCES `homeUnit`(`unit_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `home_products_join` (`productSummaryId` INTEGER NOT NULL, `unitId` INTEGER NOT NULL, PRIMARY KEY(`productSummaryId`, `unitId`), FOREIGN KEY(`productSummaryId`) REFERENCES `productSummary`(`product_summary_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`unitId`) REFERENCES `homeUnit`(`unit_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                }
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("CREATE UNIQUE INDEX `index_home_products_join_productSummaryId_unitId` ON `home_products_join` (`productSummaryId`, `unitId`)");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE UNIQUE INDEX `index_home_products_join_productSummaryId_unitId` ON `home_products_join` (`productSummaryId`, `unitId`)");
                }
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    // The key is the pair (country_code, id), so the same id may repeat under
                    // different country codes. No index is created beyond the one the primary key
                    // implies.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `countryZone` (`country_name` TEXT, `zone_type_id` INTEGER NOT NULL, `uuid` TEXT, `country_code` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`country_code`, `id`))");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `countryZone` (`country_name` TEXT, `zone_type_id` INTEGER NOT NULL, `uuid` TEXT, `country_code` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`country_code`, `id`))");
                }
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    // room_master_table holds the identity hash that RoomOpenHelper reads back on
                    // each open.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                }
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    // INSERT OR REPLACE on the fixed primary key keeps a single row, overwriting
                    // any earlier hash. The string is the same one passed as the first hash to
                    // RoomOpenHelper.
                    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"8892756d41d58489cb1ade80cd805058\")");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"8892756d41d58489cb1ade80cd805058\")");
                }
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("DROP TABLE IF EXISTS `homeUnit`");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `homeUnit`");
                }
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("DROP TABLE IF EXISTS `merchant`");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `merchant`");
                }
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("DROP TABLE IF EXISTS `productSummary`");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `productSummary`");
                }
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("DROP TABLE IF EXISTS `product_summary_merchant_join`");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `product_summary_merchant_join`");
                }
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("DROP TABLE IF EXISTS `home_products_join`");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `home_products_join`");
                }
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("DROP TABLE IF EXISTS `countryZone`");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `countryZone`");
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("PRAGMA foreign_keys = ON");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "PRAGMA foreign_keys = ON");
                }
                // The tracker is set up on this connection before any user callback gets a chance
                // to write to it.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // The map capacity matches the column count: 23 for homeUnit, the same count as
                // the CREATE statement.
                final HashMap<String, TableInfo.Column> _columnsHomeUnit = new HashMap<String, TableInfo.Column>(23);
                // The arguments are column name, declared type, whether it is NOT NULL, and its
                // 1-based position in the primary key; 0 means the column is not part of the key.
                // unit_id is the only key column here, so it alone has 1.
                _columnsHomeUnit.put("unit_id", new TableInfo.Column("unit_id", "INTEGER", true, 1));
                _columnsHomeUnit.put("benefit_id", new TableInfo.Column("benefit_id", "TEXT", true, 0));
                _columnsHomeUnit.put("gender_id", new TableInfo.Column("gender_id", "INTEGER", true, 0));
                _columnsHomeUnit.put("country_name", new TableInfo.Column("country_name", "TEXT", false, 0));
                _columnsHomeUnit.put("language_id", new TableInfo.Column("language_id", "TEXT", true, 0));
                _columnsHomeUnit.put("custom_type", new TableInfo.Column("custom_type", "TEXT", false, 0));
                _columnsHomeUnit.put("title_value", new TableInfo.Column("title_value", "TEXT", false, 0));
                _columnsHomeUnit.put("overlay_title_value", new TableInfo.Column("overlay_title_value", "TEXT", false, 0));
                _columnsHomeUnit.put("overlay_subtitle_value", new TableInfo.Column("overlay_subtitle_value", "TEXT", false, 0));
                _columnsHomeUnit.put("subtitle_value", new TableInfo.Column("subtitle_value", "TEXT", false, 0));
                _columnsHomeUnit.put("cta_main_text_value", new TableInfo.Column("cta_main_text_value", "TEXT", false, 0));
                _columnsHomeUnit.put("cta_slider_text_value", new TableInfo.Column("cta_slider_text_value", "TEXT", false, 0));
                _columnsHomeUnit.put("products_context_id_value", new TableInfo.Column("products_context_id_value", "INTEGER", true, 0));
                _columnsHomeUnit.put("navigation_target", new TableInfo.Column("navigation_target", "TEXT", false, 0));
                _columnsHomeUnit.put("products_context_id_display_options_value", new TableInfo.Column("products_context_id_display_options_value", "TEXT", false, 0));
                _columnsHomeUnit.put("position", new TableInfo.Column("position", "INTEGER", true, 0));
                _columnsHomeUnit.put("unit_images", new TableInfo.Column("unit_images", "TEXT", false, 0));
                _columnsHomeUnit.put("relativeId", new TableInfo.Column("relativeId", "INTEGER", true, 0));
                _columnsHomeUnit.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0));
                _columnsHomeUnit.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0));
                _columnsHomeUnit.put("content_zone", new TableInfo.Column("content_zone", "INTEGER", true, 0));
                _columnsHomeUnit.put("title_subtitle_color", new TableInfo.Column("title_subtitle_color", "TEXT", false, 0));
                _columnsHomeUnit.put("story_cards_context_products_ids", new TableInfo.Column("story_cards_context_products_ids", "TEXT", false, 0));
                // homeUnit declares no foreign keys, so the expected set is empty. A real table
                // carrying any foreign key would fail the equality check below.
                final HashSet<TableInfo.ForeignKey> _foreignKeysHomeUnit = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesHomeUnit = new HashSet<TableInfo.Index>(1);
                _indicesHomeUnit.add(new TableInfo.Index("index_homeUnit_unit_id", true, Arrays.asList("unit_id")));
                final TableInfo _infoHomeUnit = new TableInfo("homeUnit", _columnsHomeUnit, _foreignKeysHomeUnit, _indicesHomeUnit);
                // TableInfo.read takes the columns, foreign keys and indices from the open
                // database, and equals compares all of them. For example, if a migration left
                // title_value as NOT NULL, the flags would differ and this throws.
                final TableInfo _existingHomeUnit = TableInfo.read(_db, "homeUnit");
                if (! _infoHomeUnit.equals(_existingHomeUnit)) {
                    // The message names the table and its entity class, and shows the expected and
                    // found TableInfo so the mismatching part can be located.
                    throw new IllegalStateException("Migration didn't properly handle homeUnit(com.raldeno.data.db.entities.HomeEntity).\n"
                            + " Expected:\n" + _infoHomeUnit + "\n"
                            + " Found:\n" + _existingHomeUnit);
                }
                final HashMap<String, TableInfo.Column> _columnsMerchant = new HashMap<String, TableInfo.Column>(2);
                _columnsMerchant.put("merchant_id", new TableInfo.Column("merchant_id", "INTEGER", true, 1));
                _columnsMerchant.put("merchant_name", new TableInfo.Column("merchant_name", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMerchant = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMerchant = new HashSet<TableInfo.Index>(1);
                // The unique index is compared by name, uniqueness flag and ordered column list;
                // renaming it in the CREATE statement without changing it here makes validation
                // fail.
                _indicesMerchant.add(new TableInfo.Index("index_merchant_merchant_id", true, Arrays.asList("merchant_id")));
                final TableInfo _infoMerchant = new TableInfo("merchant", _columnsMerchant, _foreignKeysMerchant, _indicesMerchant);
                final TableInfo _existingMerchant = TableInfo.read(_db, "merchant");
                if (! _infoMerchant.equals(_existingMerchant)) {
                    throw new IllegalStateException("Migration didn't properly handle merchant(com.raldeno.data.db.entities.MerchantEntity).\n"
                            + " Expected:\n" + _infoMerchant + "\n"
                            + " Found:\n" + _existingMerchant);
                }
                final HashMap<String, TableInfo.Column> _columnsProductSummary = new HashMap<String, TableInfo.Column>(7);
                _columnsProductSummary.put("product_summary_id", new TableInfo.Column("product_summary_id", "INTEGER", true, 1));
                _columnsProductSummary.put("brand_name", new TableInfo.Column("brand_name", "TEXT", false, 0));
                _columnsProductSummary.put("description", new TableInfo.Column("description", "TEXT", false, 0));
                _columnsProductSummary.put("price", new TableInfo.Column("price", "REAL", true, 0));
                _columnsProductSummary.put("price_without_discount", new TableInfo.Column("price_without_discount", "REAL", true, 0));
                _columnsProductSummary.put("product_summary_images", new TableInfo.Column("product_summary_images", "TEXT", false, 0));
                _columnsProductSummary.put("merchant_id", new TableInfo.Column("merchant_id", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysProductSummary = new HashSet<TableInfo.ForeignKey>(0);
                // productSummary declares no extra index, so its expected index set is empty; an
                // index added to this table by a migration would fail the check.
                final HashSet<TableInfo.Index> _indicesProductSummary = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoProductSummary = new TableInfo("productSummary", _columnsProductSummary, _foreignKeysProductSummary, _indicesProductSummary);
                final TableInfo _existingProductSummary = TableInfo.read(_db, "productSummary");
                if (! _infoProductSummary.equals(_existingProductSummary)) {
                    throw new IllegalStateException("Migration didn't properly handle productSummary(com.raldeno.data.db.entities.ProductSummaryEntity).\n"
                            + " Expected:\n" + _infoProductSummary + "\n"
                            + " Found:\n" + _existingProductSummary);
                }
                final HashMap<String, TableInfo.Column> _columnsProductSummaryMerchantJoin = new HashMap<String, TableInfo.Column>(2);
                _columnsProductSummaryMerchantJoin.put("productSummaryId", new TableInfo.Column("productSummaryId", "INTEGER", true, 1));
                // The position 2 matches merchantId being the second column in PRIMARY
                // KEY(productSummaryId, merchantId); swapping the two positions would fail the
                // check.
                _columnsProductSummaryMerchantJoin.put("merchantId", new TableInfo.Column("merchantId", "INTEGER", true, 2));
                final HashSet<TableInfo.ForeignKey> _foreignKeysProductSummaryMerchantJoin = new HashSet<TableInfo.ForeignKey>(2);
                // The ForeignKey arguments are the referenced table, the ON DELETE action, the ON
                // UPDATE action, the local columns and the referenced columns.
                _foreignKeysProductSummaryMerchantJoin.add(new TableInfo.ForeignKey("productSummary", "NO ACTION", "NO ACTION", Arrays.asList("productSummaryId"), Arrays.asList("product_summary_id")));
                _foreignKeysProductSummaryMerchantJoin.add(new TableInfo.ForeignKey("merchant", "NO ACTION", "NO ACTION", Arrays.asList("merchantId"), Arrays.asList("merchant_id")));
                final HashSet<TableInfo.Index> _indicesProductSummaryMerchantJoin = new HashSet<TableInfo.Index>(1);
                _indicesProductSummaryMerchantJoin.add(new TableInfo.Index("index_product_summary_merchant_join_productSummaryId_merchantId", true, Arrays.asList("productSummaryId", "merchantId")));
                final TableInfo _infoProductSummaryMerchantJoin = new TableInfo("product_summary_merchant_join", _columnsProductSummaryMerchantJoin, _foreignKeysProductSummaryMerchantJoin, _indicesProductSummaryMerchantJoin);
                final TableInfo _existingProductSummaryMerchantJoin = TableInfo.read(_db, "product_summary_merchant_join");
                if (! _infoProductSummaryMerchantJoin.equals(_existingProductSummaryMerchantJoin)) {
                    throw new IllegalStateException("Migration didn't properly handle product_summary_merchant_join(com.raldeno.data.db.entities.joins.ProductSummaryMerchantJoin).\n"
                            + " Expected:\n" + _infoProductSummaryMerchantJoin + "\n"
                            + " Found:\n" + _existingProductSummaryMerchantJoin);
                }
                final HashMap<String, TableInfo.Column> _columnsHomeProductsJoin = new HashMap<String, TableInfo.Column>(2);
                _columnsHomeProductsJoin.put("productSummaryId", new TableInfo.Column("productSummaryId", "INTEGER", true, 1));
                _columnsHomeProductsJoin.put("unitId", new TableInfo.Column("unitId", "INTEGER", true, 2));
                final HashSet<TableInfo.ForeignKey> _foreignKeysHomeProductsJoin = new HashSet<TableInfo.ForeignKey>(2);
                _foreignKeysHomeProductsJoin.add(new TableInfo.ForeignKey("productSummary", "NO ACTION", "NO ACTION", Arrays.asList("productSummaryId"), Arrays.asList("product_summary_id")));
                // The first action is ON DELETE, so CASCADE here matches ON DELETE CASCADE in the
                // CREATE statement; writing the two actions the other way round would fail
                // validation.
                _foreignKeysHomeProductsJoin.add(new TableInfo.ForeignKey("homeUnit", "CASCADE", "NO ACTION", Arrays.asList("unitId"), Arrays.asList("unit_id")));
                final HashSet<TableInfo.Index> _indicesHomeProductsJoin = new HashSet<TableInfo.Index>(1);
                _indicesHomeProductsJoin.add(new TableInfo.Index("index_home_products_join_productSummaryId_unitId", true, Arrays.asList("productSummaryId", "unitId")));
                final TableInfo _infoHomeProductsJoin = new TableInfo("home_products_join", _columnsHomeProductsJoin, _foreignKeysHomeProductsJoin, _indicesHomeProductsJoin);
                final TableInfo _existingHomeProductsJoin = TableInfo.read(_db, "home_products_join");
                if (! _infoHomeProductsJoin.equals(_existingHomeProductsJoin)) {
                    throw new IllegalStateException("Migration didn't properly handle home_products_join(com.raldeno.data.db.entities.joins.HomeProductsJoin).\n"
                            + " Expected:\n" + _infoHomeProductsJoin + "\n"
                            + " Found:\n" + _existingHomeProductsJoin);
                }
                final HashMap<String, TableInfo.Column> _columnsCountryZone = new HashMap<String, TableInfo.Column>(5);
                _columnsCountryZone.put("country_name", new TableInfo.Column("country_name", "TEXT", false, 0));
                _columnsCountryZone.put("zone_type_id", new TableInfo.Column("zone_type_id", "INTEGER", true, 0));
                _columnsCountryZone.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0));
                // The key positions follow PRIMARY KEY(`country_code`, `id`): country_code is 1
                // and id is 2, even though both come after the non-key columns in the column list.
                _columnsCountryZone.put("country_code", new TableInfo.Column("country_code", "TEXT", true, 1));
                _columnsCountryZone.put("id", new TableInfo.Column("id", "INTEGER", true, 2));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCountryZone = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCountryZone = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCountryZone = new TableInfo("countryZone", _columnsCountryZone, _foreignKeysCountryZone, _indicesCountryZone);
                final TableInfo _existingCountryZone = TableInfo.read(_db, "countryZone");
                if (! _infoCountryZone.equals(_existingCountryZone)) {
                    throw new IllegalStateException("Migration didn't properly handle countryZone(com.raldeno.data.db.entities.CountryZoneEntity).\n"
                            + " Expected:\n" + _infoCountryZone + "\n"
                            + " Found:\n" + _existingCountryZone);
                }
            }
        }, "8892756d41d58489cb1ade80cd805058", "c3179aca9c9a74a2f65b2a817b37846b");
        // The database name comes from the Room configuration; the callback is what routes the
        // helper's create, upgrade and open events to the delegate above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The helper is built by whichever factory the configuration carries, so the same schema
        // code works with any SupportSQLiteOpenHelper implementation.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "homeUnit","merchant","productSummary","product_summary_merchant_join","home_products_join","countryZone");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        // The writable handle is taken before the try block, so a failure to open it skips the
        // finally block entirely.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // From API 21 (LOLLIPOP) the code defers foreign-key checks; below it, it switches foreign
        // keys off around the wipe instead.
        final boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
        try {
            if (!_supportsDeferForeignKeys) {
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("PRAGMA foreign_keys = FALSE");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "PRAGMA foreign_keys = FALSE");
                }
            }
            super.beginTransaction();
            // defer_foreign_keys holds constraint checks until commit and is switched off
            // automatically at COMMIT or ROLLBACK, so nothing has to reset it afterwards.
            if (_supportsDeferForeignKeys) {
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "PRAGMA defer_foreign_keys = TRUE");
                }
            }
            // With deferred keys, this delete still cascades into home_products_join. With keys
            // switched off it does not, and the explicit home_products_join delete below is what
            // empties that table.
            if(!((Object) _db instanceof SQLiteDatabase)) {
                _db.execSQL("DELETE FROM `homeUnit`");
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `homeUnit`");
            }
            if(!((Object) _db instanceof SQLiteDatabase)) {
                _db.execSQL("DELETE FROM `product_summary_merchant_join`");
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `product_summary_merchant_join`");
            }
            if(!((Object) _db instanceof SQLiteDatabase)) {
                _db.execSQL("DELETE FROM `merchant`");
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `merchant`");
            }
            if(!((Object) _db instanceof SQLiteDatabase)) {
                _db.execSQL("DELETE FROM `home_products_join`");
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `home_products_join`");
            }
            if(!((Object) _db instanceof SQLiteDatabase)) {
                // productSummary is cleared after both join tables that refer to it, so by commit
                // time no rows point at deleted parents.
                _db.execSQL("DELETE FROM `productSummary`");
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `productSummary`");
            }
            if(!((Object) _db instanceof SQLiteDatabase)) {
                _db.execSQL("DELETE FROM `countryZone`");
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `countryZone`");
            }
            // If any delete throws, this is skipped and endTransaction rolls back, so the six
            // tables are either all emptied or left as they were.
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Foreign keys are turned back on even when a delete failed, so the connection does
            // not stay unenforced.
            if (!_supportsDeferForeignKeys) {
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("PRAGMA foreign_keys = TRUE");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "PRAGMA foreign_keys = TRUE");
                }
            }
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM fails inside a transaction, so it is skipped when the caller still holds an
            // outer transaction on this connection.
            if (!_db.inTransaction()) {
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("VACUUM");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "VACUUM");
                }
            }
        }
    }

    @Override
    public CountryZoneDao getCountryZoneDao() {
        if (_countryZoneDao != null) {
            return _countryZoneDao;
        } else {
            synchronized(this) {
                if(_countryZoneDao == null) {
                    // The DAO is handed this database, so all DAOs share one open helper and one
                    // invalidation tracker.
                    _countryZoneDao = new CountryZoneDao_Impl(this);
                }
                return _countryZoneDao;
            }
        }
    }

    @Override
    public HomeDao getHomeDao() {
        if (_homeDao != null) {
            return _homeDao;
        } else {
            synchronized(this) {
                if(_homeDao == null) {
                    // Built once per database instance, then returned on every later call.
                    _homeDao = new HomeDao_Impl(this);
                }
                return _homeDao;
            }
        }
    }

    @Override
    public HomeProductsDao getHomeProductsDao() {
        if (_homeProductsDao != null) {
            return _homeProductsDao;
        } else {
            synchronized(this) {
                if(_homeProductsDao == null) {
                    // Same lazy, lock-guarded construction as the other getters; the instance
                    // lives as long as this database object.
                    _homeProductsDao = new HomeProductsDao_Impl(this);
                }
                return _homeProductsDao;
            }
        }
    }

    @Override
    public MerchantDao getMerchantDao() {
        if (_merchantDao != null) {
            return _merchantDao;
        } else {
            synchronized(this) {
                if(_merchantDao == null) {
                    // Created at most once; a thread that loses the race gets the instance the
                    // winner stored.
                    _merchantDao = new MerchantDao_Impl(this);
                }
                return _merchantDao;
            }
        }
    }

    @Override
    public ProductSummaryDao getProductSummaryDao() {
        if (_productSummaryDao != null) {
            return _productSummaryDao;
        } else {
            synchronized(this) {
                if(_productSummaryDao == null) {
                    // The volatile write here publishes the finished DAO to threads that take the
                    // unlocked fast path.
                    _productSummaryDao = new ProductSummaryDao_Impl(this);
                }
                return _productSummaryDao;
            }
        }
    }

    @Override
    public ProductSummaryMerchantDao getProductSummaryMerchantDao() {
        if (_productSummaryMerchantDao != null) {
            return _productSummaryMerchantDao;
        } else {
            synchronized(this) {
                if(_productSummaryMerchantDao == null) {
                    // Last of the six cached DAOs; like the others, it is never cleared or
                    // rebuilt.
                    _productSummaryMerchantDao = new ProductSummaryMerchantDao_Impl(this);
                }
                return _productSummaryMerchantDao;
            }
        }
    }
}
