/*
 * A single static forwarder that lets Java code call Room's column lookup under this name.
 */
package unnamed;

import androidx.sqlite.SQLiteStatement;

/** The code's name for androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow. */
public final class RuntimeUtils {
    private RuntimeUtils() {
    }

    /**
     * Gives the named column's index in the statement's result, and throws when no column has that
     * name.
     */
    public static int getColumnIndexOrThrow(SQLiteStatement statement, String name) {
        return androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, name);
    }
}
