/*
 * Concrete Room implementation of the local database. Room calls createOpenDelegate when opening
 * the file: it creates the countryZone table and the master table on a new database, checks the
 * real table against the expected layout, and starts change tracking on open. The invalidation
 * tracker watches countryZone so observers are notified of writes, clearAllTables empties it, and
 * the DAO is created on first request and then reused.
 */
package com.raldeno.data.datastores.local.db;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.raldeno.data.datastores.local.db.dao.CountryZoneDao;
import com.raldeno.data.datastores.local.db.dao.CountryZoneDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RaldenoLocalDatabase_Impl extends RaldenoLocalDatabase {
  // Volatile so the lazily built DAO is visible to other threads once published.
  public volatile CountryZoneDao_Impl countryZoneDao;

  @Override
  @NonNull
  public RoomOpenDelegate createOpenDelegate() {
    // The 4 matches the version declared on RaldenoLocalDatabase; the first hash string is the one
    // written into room_master_table below.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(4, "f18fb3a614a12314e4f521c6142ec1c0", "dfed45845d391dd4e0d72eb5019a344a") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // Composite primary key on country_code then id; both are NOT NULL, while country_name and
        // uuid may be null.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `countryZone` (`country_name` TEXT, `zone_type_id` INTEGER NOT NULL, `uuid` TEXT, `country_code` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`country_code`, `id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity hash in a single fixed row, replacing any earlier one, so a
        // later open can compare it with the expected schema.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f18fb3a614a12314e4f521c6142ec1c0')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `countryZone`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Starts change tracking on each open so InvalidationTracker observers see writes to
        // countryZone.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Expected layout: each Column gives name, type, not-null flag and position in the primary
        // key, e.g. country_code is 1 and id is 2, matching PRIMARY KEY(country_code, id); 0 means
        // not in the key.
        final Map<String, TableInfo.Column> _columnsCountryZone = new HashMap<String, TableInfo.Column>(5);
        _columnsCountryZone.put("country_name", new TableInfo.Column("country_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountryZone.put("zone_type_id", new TableInfo.Column("zone_type_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountryZone.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountryZone.put("country_code", new TableInfo.Column("country_code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountryZone.put("id", new TableInfo.Column("id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysCountryZone = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesCountryZone = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCountryZone = new TableInfo("countryZone", _columnsCountryZone, _foreignKeysCountryZone, _indicesCountryZone);
        final TableInfo _existingCountryZone = TableInfo.read(connection, "countryZone");
        // Any difference in columns, keys, foreign keys or indices fails validation with both
        // descriptions in the message.
        if (!_infoCountryZone.equals(_existingCountryZone)) {
          return new RoomOpenDelegate.ValidationResult(false, "countryZone(com.raldeno.data.datastores.local.db.entities.CountryZoneEntity).\n"
                  + " Expected:\n" + _infoCountryZone + "\n"
                  + " Found:\n" + _existingCountryZone);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  public void clearAllTables() {
    // Deletes all rows from countryZone; the table itself is kept.
    super.performClear(false, "countryZone");
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final Map<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views, so only countryZone is tracked.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "countryZone");
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CountryZoneDao.class, CountryZoneDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @NonNull
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet
        = new HashSet<Class<? extends AutoMigrationSpec>>();
    // Empty: no auto migrations are declared, so version changes fall to the builder's destructive
    // fallback.
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public CountryZoneDao getCountryZoneDao() {
    if (countryZoneDao != null) {
      return countryZoneDao;
    } else {
      // Locks on the database instance and checks again so concurrent first calls share one DAO.
      synchronized(this) {
        if(countryZoneDao == null) {
          countryZoneDao = new CountryZoneDao_Impl(this);
        }
        return countryZoneDao;
      }
    }
  }
}
