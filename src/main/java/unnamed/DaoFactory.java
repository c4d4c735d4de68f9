/*
 * Builds one DAO of the generated Room database, chosen by the integer kind fixed at construction.
 * Each invoke call creates a fresh object around the same database.
 */
package unnamed;

import com.selsavel.player.data.local.AppDatabase_Impl;
import com.selsavel.player.data.local.dao.ArchiveBookmarkDao_Impl;
import com.selsavel.player.data.local.dao.AudioOutputModePrefDao_Impl;
import com.selsavel.player.data.local.dao.AudioTrackPrefDao_Impl;
import com.selsavel.player.data.local.dao.ChannelDao_Impl;
import com.selsavel.player.data.local.dao.PlaylistDao_Impl;
import com.selsavel.player.data.local.dao.TimerDao_Impl;

import kotlin.jvm.functions.Function0;

/**
 * Builds the DAO of AppDatabase_Impl selected by kind, in the order of its holders.
 */
public final class DaoFactory implements Function0<Object> {
    public final AppDatabase_Impl database;
    public final int kind;

    public DaoFactory(AppDatabase_Impl database, int kind) {
        this.database = database;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 5 map to the listed classes; kind 1 builds a SyncContext rather than a
        // generated DAO.
        switch (this.kind) {
            case 0:
                return new ChannelDao_Impl(this.database);
            case 1:
                return new SyncContext(this.database);
            case 2:
                return new PlaylistDao_Impl(this.database);
            case 3:
                return new AudioTrackPrefDao_Impl(this.database);
            case 4:
                return new AudioOutputModePrefDao_Impl(this.database);
            case 5:
                return new TimerDao_Impl(this.database);
            // Every kind outside 0 to 5 falls through to the archive bookmark DAO, negative ones
            // included; for example, kind 6 or kind 42 both land here.
            default:
                return new ArchiveBookmarkDao_Impl(this.database);
        }
    }
}
