/*
 * Implements EventDao for the events table on top of a RoomDatabase. The constructor prepares two
 * binders that write an EventRequest's six columns in table order, turning parameters into text
 * with MapConverter. One binder is for INSERT OR REPLACE and one for DELETE by the full row. Each
 * public method wraps its work in a callable and runs it through DBUtil.performBlocking, which
 * blocks the calling thread until the database returns.
 */
package com.raldeno.omnitrackingsdk.data.database.dao;

import sharedcallables.GetAllEventsCallable;
import sharedcallables.DeleteAddressErrorHandler;

import statementcallables.StatementCallable;

import eventcallables.EventRequestCallable;
import eventcallables.EventsLimitCallable;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import com.raldeno.omnitrackingsdk.data.database.MapConverter;
import com.raldeno.omnitrackingsdk.data.dispatcher.models.EventRequest;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation", "all"})
public final class EventDao_Impl implements EventDao {

    // One converter instance is created here and shared by both binders.
    public final MapConverter __mapConverter = new MapConverter();

    public final RoomDatabase __db;

    public final EntityInsertAdapter<EventRequest> __insertAdapterOfEventRequest;

    public final EntityDeleteOrUpdateAdapter<EventRequest> __deleteAdapterOfEventRequest;

    public EventDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        // Positions 1 to 6 follow the column order of the INSERT. Binding a null for any column
        // would violate that column's NOT NULL rule and fail the insert.
        this.__insertAdapterOfEventRequest = new EntityInsertAdapter<EventRequest>() {
            @Override
            public void bind(@NonNull final SQLiteStatement statement,
                    @NonNull final EventRequest entity) {
                if (entity.getEvent() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.getEvent());
                }
                if (entity.getCorrelationId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getCorrelationId());
                }
                // The two ids are bound as integers with no null branch, matching their INTEGER
                // NOT NULL columns.
                statement.bindLong(3, entity.getTenantId());
                statement.bindLong(4, entity.getClientId());
                if (entity.getCustomerId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getCustomerId());
                }
                // parameters is stored as the converter's text form of the map, so equal maps must
                // yield equal text for later deletes to match.
                final String _tmp = __mapConverter.fromMap(entity.getParameters());
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, _tmp);
                }
            }

            @Override
            @NonNull
            public String createQuery() {
                // Because the primary key is the whole row, REPLACE only fires for an exact
                // duplicate. For example, inserting the same event twice leaves one row, while a
                // change in a single parameter adds a second row.
                return "INSERT OR REPLACE INTO `events` (`event`,`correlationId`,`tenantId`,`clientId`,`customerId`,`parameters`) VALUES (?,?,?,?,?,?)";
            }
        };
        this.__deleteAdapterOfEventRequest = new EntityDeleteOrUpdateAdapter<EventRequest>() {
            @Override
            public void bind(@NonNull final SQLiteStatement statement,
                    @NonNull final EventRequest entity) {
                if (entity.getEvent() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.getEvent());
                }
                if (entity.getCorrelationId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getCorrelationId());
                }
                statement.bindLong(3, entity.getTenantId());
                statement.bindLong(4, entity.getClientId());
                if (entity.getCustomerId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getCustomerId());
                }
                final String _tmp = __mapConverter.fromMap(entity.getParameters());
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, _tmp);
                }
            }

            @Override
            @NonNull
            public String createQuery() {
                // The WHERE clause compares all six columns, so a delete removes a row only when
                // every bound value, including the parameters text, equals the stored one. A null
                // bound here never matches, because NULL = NULL is not true in SQL.
                return "DELETE FROM `events` WHERE `event` = ? AND `correlationId` = ? AND `tenantId` = ? AND `clientId` = ? AND `customerId` = ? AND `parameters` = ?";
            }
        };
    }

    @Override
    public void insertOrUpdate(final EventRequest event) {
        // getClass() throws NullPointerException on a null event before any database work starts.
        event.getClass();
        EventRequestCallable eventRequestCallable = new EventRequestCallable(this, event, 0);
        // Writes pass read-only false and run inside a transaction, so a failed write leaves the
        // table unchanged.
        DBUtil.performBlocking(__db, false, true, eventRequestCallable);
    }

    @Override
    public void delete(final EventRequest event) {
        event.getClass();
        EventRequestCallable eventRequestCallable = new EventRequestCallable(this, event, 1);
        DBUtil.performBlocking(__db, false, true, eventRequestCallable);
    }

    @Override
    public void delete(final List<EventRequest> ids) {
        // A null list fails here with NullPointerException.
        ids.getClass();
        DeleteAddressErrorHandler deleteAddressErrorHandler = new DeleteAddressErrorHandler(11, this, ids);
        DBUtil.performBlocking(__db, false, true, deleteAddressErrorHandler);
    }

    @Override
    public void deleteAll() {
        StatementCallable statementCallable = new StatementCallable(4);
        DBUtil.performBlocking(__db, false, true, statementCallable);
    }

    @Override
    public int hasEvents() {
        StatementCallable statementCallable = new StatementCallable(3);
        // Reads pass read-only true and no transaction. The result is unboxed from Integer, so a
        // null result would throw.
        return (Integer) DBUtil.performBlocking(__db, true, false, statementCallable);
    }

    @Override
    public List<EventRequest> getAllEvents() {
        GetAllEventsCallable getAllEventsCallable = new GetAllEventsCallable(this, 8);
        return (List<EventRequest>) DBUtil.performBlocking(__db, true, false, getAllEventsCallable);
    }

    @Override
    public List<EventRequest> getEvents(int limit) {
        // limit is passed unchanged to the callable; nothing here checks it for zero or negative
        // values.
        EventsLimitCallable eventsLimitCallable = new EventsLimitCallable(this, limit);
        return (List<EventRequest>) DBUtil.performBlocking(__db, true, false, eventsLimitCallable);
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // Empty because MapConverter is instantiated directly in the field above rather than
        // requested from the database.
        return Collections.emptyList();
    }
}
