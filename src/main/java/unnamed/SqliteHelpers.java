/*
 * Static pass-through: execSQL hands its connection and SQL unchanged to androidx.sqlite; the
 * private constructor stops instances.
 */
package unnamed;

import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

/** The name AppDatabaseOpenCallback gives androidx.sqlite's SQLite.execSQL. */
public final class SqliteHelpers {
    private SqliteHelpers() {
    }

    public static void execSQL(SQLiteConnection connection, String sql) {
        SQLite.execSQL(connection, sql);
    }
}
