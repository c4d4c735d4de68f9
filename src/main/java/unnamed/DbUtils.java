/*
 * Static bridge to Room's getColumnIndexOrThrow, which returns the column index for name and
 * throws IllegalArgumentException when the statement has no such column.
 */
package unnamed;

import androidx.sqlite.SQLiteStatement;

/** The code's name for androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow (columnIndex). */
public final class DbUtils {
    private DbUtils() {
    }

    public static int columnIndex(SQLiteStatement statement, String name) {
        return androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, name);
    }
}
