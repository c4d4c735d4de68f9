package unnamed;

import androidx.room.RoomOpenDelegate;
import androidx.room.RoomOpenDelegate.ValidationResult;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import com.selsavel.player.data.local.AppDatabase_Impl;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.text.StringsKt;

/**
 * Room open-helper delegate for AppDatabase_Impl. It creates, drops and validates the seven entity
 * tables, and sets up invalidation tracking each time a connection opens.
 */
public final class AppDatabaseOpenDelegate extends RoomOpenDelegate {

    public final AppDatabase_Impl database;

    public AppDatabaseOpenDelegate(AppDatabase_Impl database) {
        // The first string must stay identical to the identity_hash literal that createAllTables
        // inserts into room_master_table. Changing one without the other puts the stored hash and
        // the expected hash out of step.
        super(18, "93964fd75ddb9905cb7856fd96b8ce00", "56c3d69180d5f138942e36156384ab78");
        this.database = database;
    }

    @Override
	public final void createAllTables(SQLiteConnection connection) {
        // Column names are backtick-quoted because `group` is an SQL keyword and would not parse
        // unquoted.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `channels` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistId` INTEGER NOT NULL, `number` INTEGER NOT NULL, `name` TEXT NOT NULL, `logoUrl` TEXT, `streamUrl` TEXT NOT NULL, `group` TEXT NOT NULL, `epgId` TEXT, `catchupType` TEXT, `catchupSource` TEXT, `catchupDays` INTEGER NOT NULL, `userAgent` TEXT, `referrer` TEXT, `drmLicenseUrl` TEXT, `isFavorite` INTEGER NOT NULL, `backendChannelId` INTEGER NOT NULL, `isAdult` INTEGER NOT NULL, `groupSortOrder` INTEGER NOT NULL, `favSortOrder` INTEGER NOT NULL)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_channels_playlistId_number` ON `channels` (`playlistId`, `number`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_channels_playlistId_group` ON `channels` (`playlistId`, `group`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_channels_playlistId_isFavorite` ON `channels` (`playlistId`, `isFavorite`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_channels_backendChannelId` ON `channels` (`backendChannelId`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_channels_playlistId_isAdult` ON `channels` (`playlistId`, `isAdult`)");
        // The composite primary key allows only one epg row per (channelId, startTime) pair.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `epg` (`channelId` TEXT NOT NULL, `startTime` INTEGER NOT NULL, `stopTime` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `category` TEXT, `iconUrl` TEXT, PRIMARY KEY(`channelId`, `startTime`))");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_epg_channelId` ON `epg` (`channelId`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_epg_channelId_stopTime` ON `epg` (`channelId`, `stopTime`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_epg_channelId_startTime_stopTime` ON `epg` (`channelId`, `startTime`, `stopTime`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_epg_stopTime_startTime` ON `epg` (`stopTime`, `startTime`)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `playlists` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `epgUrl` TEXT, `lastUpdated` INTEGER NOT NULL, `channelCount` INTEGER NOT NULL)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `audio_track_prefs` (`channelId` INTEGER NOT NULL, `language` TEXT NOT NULL, `label` TEXT, PRIMARY KEY(`channelId`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `program_timers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channelId` TEXT NOT NULL, `channelName` TEXT NOT NULL, `channelNumber` INTEGER NOT NULL, `streamUrl` TEXT NOT NULL, `programTitle` TEXT NOT NULL, `startTime` INTEGER NOT NULL, `stopTime` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_program_timers_startTime_stopTime` ON `program_timers` (`startTime`, `stopTime`)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `audio_output_mode_prefs` (`channelId` INTEGER NOT NULL, `mode` TEXT NOT NULL, PRIMARY KEY(`channelId`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `archive_bookmarks` (`channelId` TEXT NOT NULL, `programStartTime` INTEGER NOT NULL, `programTitle` TEXT NOT NULL, `positionUtcMs` INTEGER NOT NULL, `durationMs` INTEGER NOT NULL, `savedAt` INTEGER NOT NULL, `expiresAt` INTEGER NOT NULL, PRIMARY KEY(`channelId`, `programStartTime`))");
        // Full-text index over the epg titles and descriptions (external content: filled by 'rebuild').
        SQLite.execSQL(connection, "CREATE VIRTUAL TABLE IF NOT EXISTS `epg_fts` USING fts4(content=`epg`, `title`, `description`)");
        // room_master_table always holds a single row at id 42. INSERT OR REPLACE overwrites that
        // row on repeated runs instead of adding a second one.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '93964fd75ddb9905cb7856fd96b8ce00')");
    }

    @Override
	public final void dropAllTables(SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `channels`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `epg`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `playlists`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `audio_track_prefs`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `program_timers`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `audio_output_mode_prefs`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `archive_bookmarks`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `epg_fts`");
    }

    @Override
	public final void onCreate(SQLiteConnection connection) {
    }

    @Override
	public final void onOpen(SQLiteConnection connection) {
        // Sets up the invalidation tracker's modification log on each opened connection.
        database.getInvalidationTracker().internalInit$room_runtime_release(connection);
    }

    @Override
	public final void onPostMigrate(SQLiteConnection connection) {
    }

    @Override
	public final void onPreMigrate(SQLiteConnection connection) {
        List triggerNames = CollectionsKt.createListBuilder();
        SQLiteStatement query_content_sync_trig = connection.prepare("SELECT name FROM sqlite_master WHERE type = \'trigger\'");
        try {
            // An empty sqlite_master trigger list leaves the loop below with nothing to drop.
            while(query_content_sync_trig.step()) {
                triggerNames.add(query_content_sync_trig.getText(0));
            }
        }
        catch (Throwable e) {
            try {
                throw e;
            } catch (Throwable rethrown) {
                AutoCloseableKt.closeFinally(query_content_sync_trig, e);
                throw rethrown;
            }
        }
        AutoCloseableKt.closeFinally(query_content_sync_trig, null);
        ListIterator iterator = CollectionsKt.build(triggerNames).listIterator(0);
        while (iterator.hasNext()) {
            String triggerName = (String) iterator.next();
            if(StringsKt.startsWith(triggerName, "room_fts_content_sync_", false)) {
                SQLite.execSQL(connection, "DROP TRIGGER IF EXISTS "+triggerName);
            }
        }
    }

    @Override
	public final ValidationResult onValidateSchema(SQLiteConnection connection) {
        Map channelColumns = new LinkedHashMap<>();
        // The fourth argument is the column's position in the primary key, with 0 meaning not part
        // of it. For example, id is 1 here, and in epg channelId is 1 and startTime is 2, matching
        // PRIMARY KEY(channelId, startTime).
        channelColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        channelColumns.put("playlistId", new TableInfo.Column("playlistId", "INTEGER", true, 0, null, 1));
        channelColumns.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, 1));
        channelColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        // The nullable flag must mirror the DDL. logoUrl is declared without NOT NULL, so false is
        // expected here.
        channelColumns.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", false, 0, null, 1));
        channelColumns.put("streamUrl", new TableInfo.Column("streamUrl", "TEXT", true, 0, null, 1));
        channelColumns.put("group", new TableInfo.Column("group", "TEXT", true, 0, null, 1));
        channelColumns.put("epgId", new TableInfo.Column("epgId", "TEXT", false, 0, null, 1));
        channelColumns.put("catchupType", new TableInfo.Column("catchupType", "TEXT", false, 0, null, 1));
        channelColumns.put("catchupSource", new TableInfo.Column("catchupSource", "TEXT", false, 0, null, 1));
        channelColumns.put("catchupDays", new TableInfo.Column("catchupDays", "INTEGER", true, 0, null, 1));
        channelColumns.put("userAgent", new TableInfo.Column("userAgent", "TEXT", false, 0, null, 1));
        channelColumns.put("referrer", new TableInfo.Column("referrer", "TEXT", false, 0, null, 1));
        channelColumns.put("drmLicenseUrl", new TableInfo.Column("drmLicenseUrl", "TEXT", false, 0, null, 1));
        channelColumns.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, 1));
        channelColumns.put("backendChannelId", new TableInfo.Column("backendChannelId", "INTEGER", true, 0, null, 1));
        channelColumns.put("isAdult", new TableInfo.Column("isAdult", "INTEGER", true, 0, null, 1));
        channelColumns.put("groupSortOrder", new TableInfo.Column("groupSortOrder", "INTEGER", true, 0, null, 1));
        channelColumns.put("favSortOrder", new TableInfo.Column("favSortOrder", "INTEGER", true, 0, null, 1));
        LinkedHashSet channelForeignKeys = new LinkedHashSet<>();
        LinkedHashSet channelIndices = new LinkedHashSet<>();
        // Each index entry lists its columns and an ASC order per column, in the same order as the
        // CREATE INDEX statement. A reordered column list would fail equality.
        channelIndices.add(new TableInfo.Index("index_channels_playlistId_number", false, ArraysKt.asList(new String[]{"playlistId", "number"}), ArraysKt.asList(new String[]{"ASC", "ASC"})));
        channelIndices.add(new TableInfo.Index("index_channels_playlistId_group", false, ArraysKt.asList(new String[]{"playlistId", "group"}), ArraysKt.asList(new String[]{"ASC", "ASC"})));
        channelIndices.add(new TableInfo.Index("index_channels_playlistId_isFavorite", false, ArraysKt.asList(new String[]{"playlistId", "isFavorite"}), ArraysKt.asList(new String[]{"ASC", "ASC"})));
        // Single-column indices use one-element lists for both the columns and the orders.
        channelIndices.add(new TableInfo.Index("index_channels_backendChannelId", false, CollectionsKt.listOf("backendChannelId"), CollectionsKt.listOf("ASC")));
        channelIndices.add(new TableInfo.Index("index_channels_playlistId_isAdult", false, ArraysKt.asList(new String[]{"playlistId", "isAdult"}), ArraysKt.asList(new String[]{"ASC", "ASC"})));
        TableInfo channelsExpected = new TableInfo("channels", channelColumns, channelForeignKeys, channelIndices);
        TableInfo channelsFound = TableInfo.read(connection, "channels");
        // Any difference in columns, foreign keys or indices makes these TableInfo objects
        // unequal.
        if(!channelsExpected.equals(channelsFound)) {
            return new ValidationResult(false, "channels(com.selsavel.player.data.local.entity.ChannelEntity).\n Expected:\n"+channelsExpected+"\n Found:\n"+channelsFound);
        }
        Map epgColumns = new LinkedHashMap<>();
        epgColumns.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 1, null, 1));
        epgColumns.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 2, null, 1));
        epgColumns.put("stopTime", new TableInfo.Column("stopTime", "INTEGER", true, 0, null, 1));
        epgColumns.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        epgColumns.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        epgColumns.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
        epgColumns.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, 1));
        LinkedHashSet epgForeignKeys = new LinkedHashSet<>();
        LinkedHashSet epgIndices = new LinkedHashSet<>();
        epgIndices.add(new TableInfo.Index("index_epg_channelId", false, CollectionsKt.listOf("channelId"), CollectionsKt.listOf("ASC")));
        epgIndices.add(new TableInfo.Index("index_epg_channelId_stopTime", false, ArraysKt.asList(new String[]{"channelId", "stopTime"}), ArraysKt.asList(new String[]{"ASC", "ASC"})));
        epgIndices.add(new TableInfo.Index("index_epg_channelId_startTime_stopTime", false, ArraysKt.asList(new String[]{"channelId", "startTime", "stopTime"}), ArraysKt.asList(new String[]{"ASC", "ASC", "ASC"})));
        epgIndices.add(new TableInfo.Index("index_epg_stopTime_startTime", false, ArraysKt.asList(new String[]{"stopTime", "startTime"}), ArraysKt.asList(new String[]{"ASC", "ASC"})));
        TableInfo epgExpected = new TableInfo("epg", epgColumns, epgForeignKeys, epgIndices);
        TableInfo epgFound = TableInfo.read(connection, "epg");
        if(!epgExpected.equals(epgFound)) {
            return new ValidationResult(false, "epg(com.selsavel.player.data.local.entity.EpgEntity).\n Expected:\n"+epgExpected+"\n Found:\n"+epgFound);
        }
        Map playlistColumns = new LinkedHashMap<>();
        playlistColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        playlistColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        playlistColumns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        playlistColumns.put("epgUrl", new TableInfo.Column("epgUrl", "TEXT", false, 0, null, 1));
        playlistColumns.put("lastUpdated", new TableInfo.Column("lastUpdated", "INTEGER", true, 0, null, 1));
        playlistColumns.put("channelCount", new TableInfo.Column("channelCount", "INTEGER", true, 0, null, 1));
        LinkedHashSet playlistForeignKeys = new LinkedHashSet<>();
        LinkedHashSet playlistIndices = new LinkedHashSet<>();
        // playlists declares no secondary indices, so an extra index on the found table would fail
        // validation.
        TableInfo playlistsExpected = new TableInfo("playlists", playlistColumns, playlistForeignKeys, playlistIndices);
        TableInfo playlistsFound = TableInfo.read(connection, "playlists");
        if(!playlistsExpected.equals(playlistsFound)) {
            return new ValidationResult(false, "playlists(com.selsavel.player.data.local.entity.PlaylistEntity).\n Expected:\n"+playlistsExpected+"\n Found:\n"+playlistsFound);
        }
        Map audioTrackColumns = new LinkedHashMap<>();
        audioTrackColumns.put("channelId", new TableInfo.Column("channelId", "INTEGER", true, 1, null, 1));
        audioTrackColumns.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, 1));
        audioTrackColumns.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, 1));
        LinkedHashSet audioTrackForeignKeys = new LinkedHashSet<>();
        LinkedHashSet audioTrackIndices = new LinkedHashSet<>();
        TableInfo audioTrackExpected = new TableInfo("audio_track_prefs", audioTrackColumns, audioTrackForeignKeys, audioTrackIndices);
        TableInfo audioTrackFound = TableInfo.read(connection, "audio_track_prefs");
        if(!audioTrackExpected.equals(audioTrackFound)) {
            return new ValidationResult(false, "audio_track_prefs(com.selsavel.player.data.local.entity.AudioTrackPrefEntity).\n Expected:\n"+audioTrackExpected+"\n Found:\n"+audioTrackFound);
        }
        Map timerColumns = new LinkedHashMap<>();
        timerColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        timerColumns.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 0, null, 1));
        timerColumns.put("channelName", new TableInfo.Column("channelName", "TEXT", true, 0, null, 1));
        timerColumns.put("channelNumber", new TableInfo.Column("channelNumber", "INTEGER", true, 0, null, 1));
        timerColumns.put("streamUrl", new TableInfo.Column("streamUrl", "TEXT", true, 0, null, 1));
        timerColumns.put("programTitle", new TableInfo.Column("programTitle", "TEXT", true, 0, null, 1));
        timerColumns.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, 1));
        timerColumns.put("stopTime", new TableInfo.Column("stopTime", "INTEGER", true, 0, null, 1));
        timerColumns.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        LinkedHashSet timerForeignKeys = new LinkedHashSet<>();
        LinkedHashSet timerIndices = new LinkedHashSet<>();
        timerIndices.add(new TableInfo.Index("index_program_timers_startTime_stopTime", false, ArraysKt.asList(new String[]{"startTime", "stopTime"}), ArraysKt.asList(new String[]{"ASC", "ASC"})));
        TableInfo timersExpected = new TableInfo("program_timers", timerColumns, timerForeignKeys, timerIndices);
        TableInfo timersFound = TableInfo.read(connection, "program_timers");
        if(!timersExpected.equals(timersFound)) {
            return new ValidationResult(false, "program_timers(com.selsavel.player.data.local.entity.TimerEntity).\n Expected:\n"+timersExpected+"\n Found:\n"+timersFound);
        }
        Map audioOutputColumns = new LinkedHashMap<>();
        audioOutputColumns.put("channelId", new TableInfo.Column("channelId", "INTEGER", true, 1, null, 1));
        audioOutputColumns.put("mode", new TableInfo.Column("mode", "TEXT", true, 0, null, 1));
        LinkedHashSet audioOutputForeignKeys = new LinkedHashSet<>();
        LinkedHashSet audioOutputIndices = new LinkedHashSet<>();
        TableInfo audioOutputExpected = new TableInfo("audio_output_mode_prefs", audioOutputColumns, audioOutputForeignKeys, audioOutputIndices);
        TableInfo audioOutputFound = TableInfo.read(connection, "audio_output_mode_prefs");
        if(!audioOutputExpected.equals(audioOutputFound)) {
            return new ValidationResult(false, "audio_output_mode_prefs(com.selsavel.player.data.local.entity.AudioOutputModePrefEntity).\n Expected:\n"+audioOutputExpected+"\n Found:\n"+audioOutputFound);
        }
        Map bookmarkColumns = new LinkedHashMap<>();
        bookmarkColumns.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 1, null, 1));
        // archive_bookmarks has a composite key: channelId first, programStartTime second.
        bookmarkColumns.put("programStartTime", new TableInfo.Column("programStartTime", "INTEGER", true, 2, null, 1));
        bookmarkColumns.put("programTitle", new TableInfo.Column("programTitle", "TEXT", true, 0, null, 1));
        bookmarkColumns.put("positionUtcMs", new TableInfo.Column("positionUtcMs", "INTEGER", true, 0, null, 1));
        bookmarkColumns.put("durationMs", new TableInfo.Column("durationMs", "INTEGER", true, 0, null, 1));
        bookmarkColumns.put("savedAt", new TableInfo.Column("savedAt", "INTEGER", true, 0, null, 1));
        bookmarkColumns.put("expiresAt", new TableInfo.Column("expiresAt", "INTEGER", true, 0, null, 1));
        LinkedHashSet bookmarkForeignKeys = new LinkedHashSet<>();
        LinkedHashSet bookmarkIndices = new LinkedHashSet<>();
        TableInfo bookmarksExpected = new TableInfo("archive_bookmarks", bookmarkColumns, bookmarkForeignKeys, bookmarkIndices);
        TableInfo bookmarksFound = TableInfo.read(connection, "archive_bookmarks");
        if(!bookmarksExpected.equals(bookmarksFound)) {
            return new ValidationResult(false, "archive_bookmarks(com.selsavel.player.data.local.entity.ArchiveBookmarkEntity).\n Expected:\n"+bookmarksExpected+"\n Found:\n"+bookmarksFound);
        }
        // A null message with true is returned only after every table has matched.
        return new ValidationResult(true, null);
    }
}
