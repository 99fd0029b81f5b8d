/*
 * Removes the given event requests from the events table through the DAO's delete adapter, on a
 * connection the caller supplies.
 */
package sharedcallables;

import androidx.sqlite.SQLiteConnection;

import com.raldeno.omnitrackingsdk.data.database.dao.EventDao_Impl;
import com.raldeno.omnitrackingsdk.data.dispatcher.models.EventRequest;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Deletes the rows of the given events. */
public final class DeleteAddressErrorHandler implements Function1<SQLiteConnection, Unit> {
    private final int kind;
    private final EventDao_Impl dao;
    private final List<EventRequest> events;

    public DeleteAddressErrorHandler(int kind, EventDao_Impl dao, List<EventRequest> events) {
        this.kind = kind;
        this.dao = dao;
        this.events = events;
    }

    @Override
    public Unit invoke(SQLiteConnection connection) {
        // The whole list goes to the delete adapter in one call, and the function returns Unit
        // because it has no result.
        dao.__deleteAdapterOfEventRequest.handleMultiple(connection, events);
        return Unit.INSTANCE;
    }
}
