/*
 * Sets the isAdult column of the channels rows that match one backendChannelId and playlistId. All
 * three values come from the constructor, and the update runs on the connection passed to a.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;


/**
 * Устанавливает флаг isAdult канала с заданными backendChannelId и playlistId.
 */
public final class AdultFlagUpdater implements sd0 {
    public final boolean isAdult;
    public final long backendChannelId;
    public final long playlistId;

    public AdultFlagUpdater(boolean isAdult, long backendChannelId, long playlistId) {
        this.isAdult = isAdult;
        this.backendChannelId = backendChannelId;
        this.playlistId = playlistId;
    }

    @Override
    public final Object a(Object connection) {
        try {
            int isAdultInt = this.isAdult ? 1 : 0;
            long channelId = this.backendChannelId;
            long playlist = this.playlistId;
            SQLiteConnection db = (SQLiteConnection) connection;
            // Placeholders are bound in this order: 1 is isAdult as 1 or 0, 2 is backendChannelId
            // and 3 is playlistId.
            SQLiteStatement statement = db.prepare(
                    "UPDATE channels SET isAdult = ? WHERE backendChannelId = ? AND playlistId = ?");
            long isAdultLong = isAdultInt;
            try {
                statement.bindLong(1, isAdultLong);
                statement.bindLong(2, channelId);
                statement.bindLong(3, playlist);
                statement.step();
            } finally {
                // Closing in finally releases the statement even when binding or step throws.
                statement.close();
            }
            return zz1.a;
        } catch (Throwable t) {
            // Any failure, checked or not, leaves the method as it is rather than being wrapped.
            throw sneakyThrow(t);
        }
    }

    // пробрасывает проверяемое исключение без объявления в сигнатуре
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
