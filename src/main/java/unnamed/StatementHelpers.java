package unnamed;

import androidx.sqlite.SQLiteStatement;

/** The code's name for androidx.room.util.SQLiteStatementUtil.columnIndexOf (open: AbstractMessageBase extends it). */
public class StatementHelpers {
    /**
     * The constructor is protected rather than private so the class can be extended.
     */
    protected StatementHelpers() {
    }

    public static int columnIndexOf(SQLiteStatement statement, String name) {
        return androidx.room.util.SQLiteStatementUtil.columnIndexOf(statement, name);
    }
}
