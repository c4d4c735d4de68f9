package unnamed;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.HashSet;
import java.util.Set;

/**
 * Schema migration from one AppDatabase version to the next; impl numbers the step.
 * Each step brings the tables up to the version-18 schema: tables and indices that are missing are
 * created, and columns that are missing are added, so rows already stored are kept.
 */
public final class AppMigration extends Migration {
    /**
     * migrate never reads impl, so every step does the same work whatever its number.
     */
    public final int impl;

    // Columns that may be missing from an older table, with the definition used to add them.
    private static final String[][] COLUMNS = {
        {"channels", "logoUrl", "TEXT"},
        {"channels", "epgId", "TEXT"},
        {"channels", "catchupType", "TEXT"},
        {"channels", "catchupSource", "TEXT"},
        {"channels", "catchupDays", "INTEGER NOT NULL DEFAULT 0"},
        {"channels", "userAgent", "TEXT"},
        {"channels", "referrer", "TEXT"},
        {"channels", "drmLicenseUrl", "TEXT"},
        {"channels", "isFavorite", "INTEGER NOT NULL DEFAULT 0"},
        {"channels", "backendChannelId", "INTEGER NOT NULL DEFAULT 0"},
        {"channels", "isAdult", "INTEGER NOT NULL DEFAULT 0"},
        {"channels", "groupSortOrder", "INTEGER NOT NULL DEFAULT 0"},
        {"channels", "favSortOrder", "INTEGER NOT NULL DEFAULT 0"},
        {"epg", "description", "TEXT"},
        {"epg", "category", "TEXT"},
        {"epg", "iconUrl", "TEXT"},
        {"playlists", "epgUrl", "TEXT"},
        {"playlists", "lastUpdated", "INTEGER NOT NULL DEFAULT 0"},
        {"playlists", "channelCount", "INTEGER NOT NULL DEFAULT 0"},
        {"audio_track_prefs", "label", "TEXT"},
    };

    public AppMigration(int startVersion, int endVersion, int impl) {
        super(startVersion, endVersion);
        this.impl = impl;
    }

    @Override
    public void migrate(SQLiteConnection connection) {
        // Columns are added before createAllTables runs, so any index it makes over a newly added
        // column finds that column present.
        for (String[] column : COLUMNS) {
            Set<String> existing = columnNames(connection, column[0]);
            // An empty set means the table is not there yet. ALTER would fail on it, and
            // createAllTables below makes it with every column.
            if (!existing.isEmpty() && !existing.contains(column[1])) {
                // SQLite only adds a NOT NULL column if it has a non-null default. That is why
                // each such entry carries DEFAULT 0.
                SQLite.execSQL(connection, "ALTER TABLE `" + column[0] + "` ADD COLUMN `" + column[1] + "` " + column[2]);
            }
        }
        // CREATE ... IF NOT EXISTS: only the tables and indices this version lacks are made.
        new AppDatabaseOpenCallback(null).createAllTables(connection);
    }

    private static Set<String> columnNames(SQLiteConnection connection, String table) {
        Set<String> names = new HashSet<>();
        // table_info gives one row per column, with the column name at index 1. It gives no rows
        // at all for an unknown table.
        SQLiteStatement statement = connection.prepare("PRAGMA table_info(`" + table + "`)");
        try {
            while (statement.step()) {
                names.add(statement.getText(1));
            }
        } finally {
            statement.close();
        }
        return names;
    }
}
