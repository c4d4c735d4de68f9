package unnamed;

import androidx.sqlite.SQLiteConnection;

/** The code's name for androidx.room.util.TableInfo.read (wrapped as the code's TableInfo). */
public final class TableInfoReader {
    private TableInfoReader() {
    }

    /**
     * Reads the table's schema from the open connection and wraps it, so it can be compared with
     * the expected TableInfo.
     */
    public static TableInfo read(SQLiteConnection connection, String tableName) {
        return new TableInfo(androidx.room.util.TableInfo.read(connection, tableName));
    }
}
