/*
 * Lazily creates the app's single Room database with double-checked locking. It stores the
 * instance in AppDatabase.instance so later calls return it without taking the lock.
 */
package unnamed;

import android.content.Context;

import androidx.room.Room;

import com.selsavel.player.data.local.AppDatabase;

/**
 * Companion of AppDatabase: the lock object under which the single database instance is built.
 */
public final class DatabaseLock {

    /**
     * kind is ignored, and the object keeps no state of its own.
     */
    public DatabaseLock(int kind) {
    }

    public final AppDatabase getInstance(Context context) {
        AppDatabase database = AppDatabase.instance;
        // Fast path without locking once the instance exists.
        if (database != null) {
            return database;
        }
        synchronized (this) {
            // Reads the instance again inside the lock, so two threads that both passed the first
            // check build the database only once.
            database = AppDatabase.instance;
            if (database == null) {
                // Uses the application context so the database does not keep the caller's context;
                // the migrations run in order across schema versions 5 to 18.
                database = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "app_database")
                        .addMigrations(AppDatabase.MIGRATION_5_6, AppDatabase.MIGRATION_6_7, AppDatabase.MIGRATION_7_8,
                                AppDatabase.MIGRATION_8_9, AppDatabase.MIGRATION_9_10, AppDatabase.MIGRATION_10_11,
                                AppDatabase.MIGRATION_11_12, AppDatabase.MIGRATION_12_13, AppDatabase.MIGRATION_13_14,
                                AppDatabase.MIGRATION_14_15, AppDatabase.MIGRATION_15_16, AppDatabase.MIGRATION_16_17,
                                AppDatabase.MIGRATION_17_18)
                        .build();
                AppDatabase.instance = database;
            }
            return database;
        }
    }
}
