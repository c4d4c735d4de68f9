/*
 * Handles a corrupted SQLite database by deleting its files. onCorruption first makes sure the
 * holder's WritableDatabase wraps the database it was given, replacing the wrapper when it wraps
 * another one. A closed database only has its main file deleted. An open one is closed through the
 * wrapper, and then every attached database file is deleted, falling back to the main path when
 * the attached list could not be read.
 */
package unnamed;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Pair;

import java.io.IOException;
import java.util.List;

public final class DatabaseCorruptionHandler implements DatabaseErrorHandler {
    public final ObjectHolder deleter;
    public final ProxyHolder holder;

    public DatabaseCorruptionHandler(ObjectHolder objectHolder, ProxyHolder proxyHolder) {
        this.deleter = objectHolder;
        this.holder = proxyHolder;
    }

    @Override
    public final void onCorruption(SQLiteDatabase sQLiteDatabase) {
        ProxyHolder proxyHolder = this.holder;
        WritableDatabase writableDatabase = (WritableDatabase) proxyHolder.target;
        // Reuses the held wrapper only when it wraps this same database; otherwise a new wrapper
        // replaces it in the holder.
        if (writableDatabase == null || !writableDatabase.db.equals(sQLiteDatabase)) {
            writableDatabase = new WritableDatabase(sQLiteDatabase);
            proxyHolder.target = writableDatabase;
        }
        SQLiteDatabase sQLiteDatabase2 = writableDatabase.db;
        if (!sQLiteDatabase2.isOpen()) {
            String path = sQLiteDatabase2.getPath();
            if (path != null) {
                ObjectHolder.deleteDatabaseFile(path);
                return;
            }
            return;
        }
        // Delete the main database and every attached one, even if closing fails
        List<Pair<String, String>> attachedDbs = null;
        try {
            try {
                // If this throws, attachedDbs stays null and only the main path is deleted.
                attachedDbs = sQLiteDatabase2.getAttachedDbs();
            } catch (SQLiteException unused) {
            }
            try {
                writableDatabase.close();
            } catch (IOException unused2) {
            }
        } finally {
            if (attachedDbs != null) {
                for (Pair<String, String> pair : attachedDbs) {
                    Object obj = pair.second;
                    // pair.second is the file path of each attached database. SQLite's attached
                    // list includes the main database, so its file is covered here.
                    ObjectHolder.deleteDatabaseFile((String) obj);
                }
            } else {
                String path2 = sQLiteDatabase2.getPath();
                if (path2 != null) {
                    ObjectHolder.deleteDatabaseFile(path2);
                }
            }
        }
    }
}
