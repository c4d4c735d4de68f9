package unnamed;

import androidx.sqlite.SQLiteStatement;

/** The code's name for androidx.room.util.SQLiteStatementUtil.columnIndexOf. */
public final class StatementHelpers {
    private StatementHelpers() {
    }

    public static int columnIndexOf(SQLiteStatement statement, String name) {
        return androidx.room.util.SQLiteStatementUtil.columnIndexOf(statement, name);
    }
}
