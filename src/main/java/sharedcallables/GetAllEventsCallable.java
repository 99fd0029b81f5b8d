/*
 * Loads the stored event requests. invoke prepares a query over the whole events table and hands
 * the statement to readEvents, which maps its rows to EventRequest objects in the order the query
 * returns them.
 */
package sharedcallables;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.raldeno.omnitrackingsdk.data.database.dao.EventDao_Impl;
import com.raldeno.omnitrackingsdk.data.dispatcher.models.EventRequest;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/** Reads every event row. */
public final class GetAllEventsCallable implements Function1<SQLiteConnection, List<EventRequest>> {
    private final EventDao_Impl dao;
    private final int kind;

    public GetAllEventsCallable(EventDao_Impl dao, int kind) {
        this.dao = dao;
        this.kind = kind;
    }

    @Override
    public List<EventRequest> invoke(SQLiteConnection connection) {
        // Try-with-resources closes the statement when reading ends, and also when reading throws.
        try (SQLiteStatement statement = connection.prepare("SELECT * from events")) {
            return readEvents(dao, statement);
        }
    }

    /** Steps through the rows of an events query, the parameters column going through the DAO's converter. */
    public static List<EventRequest> readEvents(EventDao_Impl dao, SQLiteStatement statement) {
        // Each column is found by name once, before stepping, so the reads do not depend on the
        // table's column order; a missing name gives -1.
        List<String> columns = statement.getColumnNames();
        int event = columns.indexOf("event");
        int correlationId = columns.indexOf("correlationId");
        int tenantId = columns.indexOf("tenantId");
        int clientId = columns.indexOf("clientId");
        int customerId = columns.indexOf("customerId");
        int parameters = columns.indexOf("parameters");
        List<EventRequest> events = new ArrayList<>();
        // step returns false after the last row, so an empty table yields an empty list.
        while (statement.step()) {
            // Tenant and client ids are read as longs and narrowed to int, and a null parameters
            // column passes null to the converter.
            events.add(new EventRequest(
                    statement.getText(event),
                    statement.getText(correlationId),
                    (int) statement.getLong(tenantId),
                    (int) statement.getLong(clientId),
                    statement.getText(customerId),
                    dao.__mapConverter.toMap(statement.isNull(parameters) ? null : statement.getText(parameters))));
        }
        return events;
    }
}
