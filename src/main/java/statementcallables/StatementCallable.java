/*
 * Runs one fixed statement against the events table on a given connection, chosen by kind, and
 * closes the statement afterwards.
 */
package statementcallables;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

/** Runs a fixed statement on the events table: kind 3 counts the rows, kind 4 deletes them all. */
public final class StatementCallable implements Function1<SQLiteConnection, Object> {
    private final int kind;

    public StatementCallable(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        // Kind 3 returns the row count, or 0 if the query gives no row; any other kind deletes all
        // rows and returns Unit.
        if (kind == 3) {
            try (SQLiteStatement statement = connection.prepare("SELECT COUNT(*) FROM events")) {
                return statement.step() ? (int) statement.getLong(0) : 0;
            }
        }
        try (SQLiteStatement statement = connection.prepare("DELETE FROM events")) {
            statement.step();
        }
        return kotlin.Unit.INSTANCE;
    }
}
