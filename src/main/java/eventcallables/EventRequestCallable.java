/*
 * A database action run with a SQLite connection that hands one event to the DAO's insert or
 * delete adapter.
 */
package eventcallables;

import androidx.sqlite.SQLiteConnection;

import com.raldeno.omnitrackingsdk.data.database.dao.EventDao_Impl;
import com.raldeno.omnitrackingsdk.data.dispatcher.models.EventRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Writes one event row: kind 0 inserts (or replaces) it, kind 1 deletes it. */
public final class EventRequestCallable implements Function1<SQLiteConnection, Unit> {
    private final EventDao_Impl dao;
    private final EventRequest event;
    private final int kind;

    public EventRequestCallable(EventDao_Impl dao, EventRequest event, int kind) {
        this.dao = dao;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public Unit invoke(SQLiteConnection connection) {
        // Only kind 0 inserts; every other kind deletes.
        if (kind == 0) {
            dao.__insertAdapterOfEventRequest.insert(connection, event);
        } else {
            dao.__deleteAdapterOfEventRequest.handle(connection, event);
        }
        // Unit.INSTANCE satisfies the Function1 return type.
        return Unit.INSTANCE;
    }
}
