/*
 * Query run on a SQLite connection that returns rows of the events table up to a limit, leaving
 * row mapping to GetAllEventsCallable.
 */
package eventcallables;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.raldeno.omnitrackingsdk.data.database.dao.EventDao_Impl;
import com.raldeno.omnitrackingsdk.data.dispatcher.models.EventRequest;

import java.util.List;

import kotlin.jvm.functions.Function1;
import sharedcallables.GetAllEventsCallable;

/** Reads at most {@code limit} event rows. */
public final class EventsLimitCallable implements Function1<SQLiteConnection, List<EventRequest>> {
    private final EventDao_Impl dao;
    private final int limit;

    public EventsLimitCallable(EventDao_Impl dao, int limit) {
        this.dao = dao;
        this.limit = limit;
    }

    @Override
    public List<EventRequest> invoke(SQLiteConnection connection) {
        // try-with-resources closes the statement once the rows are read, even when reading
        // throws.
        try (SQLiteStatement statement = connection.prepare("SELECT * from events LIMIT ?")) {
            // Parameters are 1-based; in SQLite a negative limit means no bound, and 0 returns no
            // rows.
            statement.bindLong(1, limit);
            return GetAllEventsCallable.readEvents(dao, statement);
        }
    }
}
