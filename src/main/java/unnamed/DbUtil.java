/*
 * Static bridge to Room's column lookup: getColumnIndex returns the column's index in the
 * statement, or -1 when no column has that name.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

/** The code's name for androidx.room.util.SQLiteStatementUtil (getColumnIndex). */
public final class DbUtil {
    private DbUtil() {
    }

    public static int getColumnIndex(SQLiteStatement statement, String name) {
        return SQLiteStatementUtil.getColumnIndex(statement, name);
    }
}
