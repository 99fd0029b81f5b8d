/*
 * Implements the Room database for a single table, events, at schema version 2. The open delegate
 * creates, drops and validates that table. The invalidation tracker, the converter map and the
 * empty auto-migration lists tell the Room runtime what else it needs. eventDao lazily builds one
 * EventDao_Impl and hands it to every caller; that DAO then runs its statements through this
 * database.
 */
package com.raldeno.omnitrackingsdk.data.database;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.raldeno.omnitrackingsdk.data.database.dao.EventDao;
import com.raldeno.omnitrackingsdk.data.database.dao.EventDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation", "all"})
public final class OTDatabase_Impl extends OTDatabase {

    public volatile EventDao_Impl _eventDao;

    @Override
    @NonNull
    public RoomOpenDelegate createOpenDelegate() {
        // The second argument is the identity hash that createAllTables also writes into
        // room_master_table. Room compares the two on open, so the same string must appear in both
        // places.
        final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(2, "2ae3dde3b1d7ca932788aa91f3acda72", "169ba1da676a96e0bdffce446da99b0b") {
            @Override
            public void createAllTables(@NonNull SQLiteConnection connection) {
                // All six columns together form the primary key, so a row is identified only by
                // its full contents. Two events that differ only in parameters are distinct rows,
                // and identical ones collapse to one.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `events` (`event` TEXT NOT NULL, `correlationId` TEXT NOT NULL, `tenantId` INTEGER NOT NULL, `clientId` INTEGER NOT NULL, `customerId` TEXT NOT NULL, `parameters` TEXT NOT NULL, PRIMARY KEY(`event`, `correlationId`, `tenantId`, `clientId`, `customerId`, `parameters`))");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id 42 keeps exactly one identity row, however
                // often this runs.
                SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2ae3dde3b1d7ca932788aa91f3acda72')");
            }

            @Override
            public void dropAllTables(@NonNull SQLiteConnection connection) {
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `events`");
            }

            @Override
            public void onCreate(@NonNull SQLiteConnection connection) {
            }

            @Override
            public void onOpen(@NonNull SQLiteConnection connection) {
                // Starts change tracking on the open connection, so observers of events can be
                // notified.
                internalInitInvalidationTracker(connection);
            }

            @Override
            public void onPreMigrate(@NonNull SQLiteConnection connection) {
                // Removes any FTS sync triggers before a migration. This table has none, so the
                // call finds nothing to drop.
                DBUtil.dropFtsSyncTriggers(connection);
            }

            @Override
            public void onPostMigrate(@NonNull SQLiteConnection connection) {
            }

            @Override
            @NonNull
            public RoomOpenDelegate.ValidationResult onValidateSchema(@NonNull SQLiteConnection connection) {
                final Map<String, TableInfo.Column> _columnsEvents = new HashMap<String, TableInfo.Column>(6);
                // The fourth argument is the column's position in the primary key, 1 to 6 in the
                // same order as the PRIMARY KEY clause. A stored table with a different key order
                // or nullability fails validation.
                _columnsEvents.put("event", new TableInfo.Column("event", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("correlationId", new TableInfo.Column("correlationId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("tenantId", new TableInfo.Column("tenantId", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("clientId", new TableInfo.Column("clientId", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("customerId", new TableInfo.Column("customerId", "TEXT", true, 5, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("parameters", new TableInfo.Column("parameters", "TEXT", true, 6, null, TableInfo.CREATED_FROM_ENTITY));
                final Set<TableInfo.ForeignKey> _foreignKeysEvents = new HashSet<TableInfo.ForeignKey>(0);
                final Set<TableInfo.Index> _indicesEvents = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoEvents = new TableInfo("events", _columnsEvents, _foreignKeysEvents, _indicesEvents);
                final TableInfo _existingEvents = TableInfo.read(connection, "events");
                // On mismatch the open fails with a message listing the expected and found table
                // info.
                if (!_infoEvents.equals(_existingEvents)) {
                    return new RoomOpenDelegate.ValidationResult(false, "events(com.raldeno.omnitrackingsdk.data.dispatcher.models.EventRequest).\n"
                            + " Expected:\n" + _infoEvents + "\n"
                            + " Found:\n" + _existingEvents);
                }
                return new RoomOpenDelegate.ValidationResult(true, null);
            }
        };
        return _openDelegate;
    }

    @Override
    public void clearAllTables() {
        // false says no foreign keys need handling, which matches the empty foreign-key set used
        // in validation.
        super.performClear(false, "events");
    }

    @Override
    @NonNull
    public InvalidationTracker createInvalidationTracker() {
        // Empty maps: there are no FTS shadow tables or views, so only events itself is watched.
        final Map<String, String> shadowTablesMap = new HashMap<String, String>(0);
        final Map<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "events");
    }

    @Override
    @NonNull
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Lists the converters the DAO asks for, which EventDao_Impl reports as none.
        _typeConvertersMap.put(EventDao.class, EventDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(
            @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    @Override
    public EventDao eventDao() {
        // Double-checked creation: the volatile field allows the unlocked fast path, and the check
        // inside synchronized keeps concurrent first calls from building two DAOs.
        if (_eventDao != null) {
            return _eventDao;
        } else {
            synchronized(this) {
                if(_eventDao == null) {
                    _eventDao = new EventDao_Impl(this);
                }
                return _eventDao;
            }
        }
    }
}
