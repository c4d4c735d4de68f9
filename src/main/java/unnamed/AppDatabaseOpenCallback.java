/*
 * Implements Room's open delegate for a version-18 database of channels, EPG programmes,
 * playlists, per-channel audio preferences, timers and archive bookmarks. Room calls
 * createAllTables to build a fresh file and dropAllTables to discard one. It calls onPreMigrate
 * and onPostMigrate around migrations, onValidateSchema to check the result, and onOpen on each
 * opened connection. The schema is written out three times: as DDL in createAllTables, as drop
 * statements in dropAllTables, and as expected TableInfo values in onValidateSchema. All three
 * must stay in step, and the identity hash given to the superclass must stay equal to the one
 * stored in room_master_table.
 */
package unnamed;

import androidx.room.RoomOpenDelegate;
import androidx.room.RoomOpenDelegate.ValidationResult;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import com.selsavel.player.data.local.AppDatabase_Impl;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class AppDatabaseOpenCallback extends RoomOpenDelegate {

    /**
     * Generated database instance; onOpen uses it to reach the invalidation tracker for each new
     * connection.
     */
    public final AppDatabase_Impl database;

    public AppDatabaseOpenCallback(AppDatabase_Impl database) {
        // Passes the schema version, the identity hash and a legacy hash; the first hash is the
        // same string that createAllTables inserts into room_master_table, and Room compares that
        // stored value with this one when it opens an existing file.
        super(18, "93964fd75ddb9905cb7856fd96b8ce00", "56fc6458eae59d264787266c4398aca9");
        this.database = database;
    }

    /**
     * Builds every table and index. IF NOT EXISTS makes each statement a no-op for objects already
     * present, so rerunning after a partial build does not fail. Index names and column order here
     * must match the IndexInfo entries in onValidateSchema, or a freshly built file will not
     * validate.
     */
    @Override
	public final void createAllTables(SQLiteConnection connection) {
        SqliteHelpers.execSQL(connection, "CREATE TABLE IF NOT EXISTS `channels` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistId` INTEGER NOT NULL, `number` INTEGER NOT NULL, `name` TEXT NOT NULL, `logoUrl` TEXT, `streamUrl` TEXT NOT NULL, `group` TEXT NOT NULL, `epgId` TEXT, `catchupType` TEXT, `catchupSource` TEXT, `catchupDays` INTEGER NOT NULL, `userAgent` TEXT, `referrer` TEXT, `drmLicenseUrl` TEXT, `isFavorite` INTEGER NOT NULL, `backendChannelId` INTEGER NOT NULL, `isAdult` INTEGER NOT NULL, `groupSortOrder` INTEGER NOT NULL, `favSortOrder` INTEGER NOT NULL)");
        // Every channels index except the one on backendChannelId leads with playlistId, so
        // lookups within one playlist by number, group, favourite flag or adult flag can use them.
        SqliteHelpers.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_channels_playlistId_number` ON `channels` (`playlistId`, `number`)");
        SqliteHelpers.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_channels_playlistId_group` ON `channels` (`playlistId`, `group`)");
        SqliteHelpers.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_channels_playlistId_isFavorite` ON `channels` (`playlistId`, `isFavorite`)");
        SqliteHelpers.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_channels_backendChannelId` ON `channels` (`backendChannelId`)");
        SqliteHelpers.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_channels_playlistId_isAdult` ON `channels` (`playlistId`, `isAdult`)");
        // epg rows are keyed by the pair (channelId, startTime), so two programmes for the same
        // channel and start time cannot coexist; channelId is TEXT here, unlike the INTEGER
        // channelId in the preference tables.
        SqliteHelpers.execSQL(connection, "CREATE TABLE IF NOT EXISTS `epg` (`channelId` TEXT NOT NULL, `startTime` INTEGER NOT NULL, `stopTime` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `category` TEXT, `iconUrl` TEXT, PRIMARY KEY(`channelId`, `startTime`))");
        SqliteHelpers.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_epg_channelId` ON `epg` (`channelId`)");
        SqliteHelpers.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_epg_channelId_stopTime` ON `epg` (`channelId`, `stopTime`)");
        SqliteHelpers.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_epg_channelId_startTime_stopTime` ON `epg` (`channelId`, `startTime`, `stopTime`)");
        SqliteHelpers.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_epg_stopTime_startTime` ON `epg` (`stopTime`, `startTime`)");
        SqliteHelpers.execSQL(connection, "CREATE TABLE IF NOT EXISTS `playlists` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `epgUrl` TEXT, `lastUpdated` INTEGER NOT NULL, `channelCount` INTEGER NOT NULL)");
        // channelId alone is the primary key, so this table and audio_output_mode_prefs hold at
        // most one row per channel.
        SqliteHelpers.execSQL(connection, "CREATE TABLE IF NOT EXISTS `audio_track_prefs` (`channelId` INTEGER NOT NULL, `language` TEXT NOT NULL, `label` TEXT, PRIMARY KEY(`channelId`))");
        SqliteHelpers.execSQL(connection, "CREATE TABLE IF NOT EXISTS `program_timers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channelId` TEXT NOT NULL, `channelName` TEXT NOT NULL, `channelNumber` INTEGER NOT NULL, `streamUrl` TEXT NOT NULL, `programTitle` TEXT NOT NULL, `startTime` INTEGER NOT NULL, `stopTime` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL)");
        SqliteHelpers.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_program_timers_startTime_stopTime` ON `program_timers` (`startTime`, `stopTime`)");
        SqliteHelpers.execSQL(connection, "CREATE TABLE IF NOT EXISTS `audio_output_mode_prefs` (`channelId` INTEGER NOT NULL, `mode` TEXT NOT NULL, PRIMARY KEY(`channelId`))");
        // One bookmark per programme start on a channel, keyed by (channelId, programStartTime).
        SqliteHelpers.execSQL(connection, "CREATE TABLE IF NOT EXISTS `archive_bookmarks` (`channelId` TEXT NOT NULL, `programStartTime` INTEGER NOT NULL, `programTitle` TEXT NOT NULL, `positionUtcMs` INTEGER NOT NULL, `durationMs` INTEGER NOT NULL, `savedAt` INTEGER NOT NULL, `expiresAt` INTEGER NOT NULL, PRIMARY KEY(`channelId`, `programStartTime`))");
        // Full-text index over the epg titles and descriptions (external content: filled by 'rebuild').
        SqliteHelpers.execSQL(connection, "CREATE VIRTUAL TABLE IF NOT EXISTS `epg_fts` USING fts4(content=`epg`, `title`, `description`)");
        // The master table is written last with the fixed id 42; INSERT OR REPLACE keeps exactly
        // one row holding the identity hash even if this runs again.
        SqliteHelpers.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SqliteHelpers.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '93964fd75ddb9905cb7856fd96b8ce00')");
    }

    /**
     * Drops all eight tables, including the full-text table, and their indices go with them;
     * room_master_table is not dropped here.
     */
    @Override
	public final void dropAllTables(SQLiteConnection connection) {
        SqliteHelpers.execSQL(connection, "DROP TABLE IF EXISTS `channels`");
        SqliteHelpers.execSQL(connection, "DROP TABLE IF EXISTS `epg`");
        SqliteHelpers.execSQL(connection, "DROP TABLE IF EXISTS `playlists`");
        SqliteHelpers.execSQL(connection, "DROP TABLE IF EXISTS `audio_track_prefs`");
        SqliteHelpers.execSQL(connection, "DROP TABLE IF EXISTS `program_timers`");
        SqliteHelpers.execSQL(connection, "DROP TABLE IF EXISTS `audio_output_mode_prefs`");
        SqliteHelpers.execSQL(connection, "DROP TABLE IF EXISTS `archive_bookmarks`");
        SqliteHelpers.execSQL(connection, "DROP TABLE IF EXISTS `epg_fts`");
    }

    /**
     * Does nothing beyond what createAllTables has already built.
     */
    @Override
	public final void onCreate(SQLiteConnection connection) {
    }

    @Override
	public final void onOpen(SQLiteConnection connection) {
        // Sets up the invalidation tracker's modification log on each opened connection.
        database.getInvalidationTracker().internalInit$room_runtime_release(connection);
    }

    /**
     * Does nothing after migrations, so the content-sync triggers removed in onPreMigrate are not
     * recreated here.
     */
    @Override
	public final void onPostMigrate(SQLiteConnection connection) {
    }

    /**
     * Before a migration, removes each trigger whose name starts with room_fts_content_sync_ and
     * leaves other triggers untouched.
     */
    @Override
	public final void onPreMigrate(SQLiteConnection connection) {
        // Names are collected first and the query statement is closed before any DROP runs, so no
        // schema change happens while sqlite_master is still being read.
        List triggerNames = CollectionsKt.createListBuilder();
        SQLiteStatement query_content_sync_trig = connection.prepare("SELECT name FROM sqlite_master WHERE type = \'trigger\'");
        try {
            // step returns false once no rows remain; with no triggers at all the list stays empty
            // and nothing is dropped.
            while(query_content_sync_trig.step()) {
                triggerNames.add(query_content_sync_trig.getText(0));
            }
        }
        catch (Throwable e) {
            // On any failure the statement is closed with the error as its cause and the same
            // throwable is rethrown, so the caller sees the original exception.
            try {
                throw e;
            } catch (Throwable rethrown) {
                ChannelFactory.closeFinally(query_content_sync_trig, e);
                throw rethrown;
            }
        }
        // Normal path: the statement is closed with no cause once every row has been read.
        ChannelFactory.closeFinally(query_content_sync_trig, null);
        ListIterator iterator = CoroutineHelpers.build(triggerNames).listIterator(0);
        while (iterator.hasNext()) {
            String triggerName = (String) iterator.next();
            if(StringUtils2.startsWith(triggerName, "room_fts_content_sync_", false)) {
                // IF EXISTS means a trigger that is already gone raises no error.
                SqliteHelpers.execSQL(connection, "DROP TRIGGER IF EXISTS "+triggerName);
            }
        }
    }

    /**
     * Compares each table's expected shape with what TableInfoReader reads from the connection, in
     * the order channels, epg, playlists, audio_track_prefs, program_timers,
     * audio_output_mode_prefs, archive_bookmarks. The first mismatch returns an invalid result and
     * later tables are not checked. epg_fts is not checked here.
     */
    @Override
	public final ValidationResult onValidateSchema(SQLiteConnection connection) {
        Map channelColumns = new LinkedHashMap<>();
        // Each ColumnSpec gives the name, the declared type, whether NOT NULL is required and the
        // column's primary-key position, with 0 for none; for example id is INTEGER, not null and
        // position 1, matching `id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL`.
        channelColumns.put("id", new ColumnSpec("id", "INTEGER", true, 1, null, 1));
        channelColumns.put("playlistId", new ColumnSpec("playlistId", "INTEGER", true, 0, null, 1));
        channelColumns.put("number", new ColumnSpec("number", "INTEGER", true, 0, null, 1));
        channelColumns.put("name", new ColumnSpec("name", "TEXT", true, 0, null, 1));
        channelColumns.put("logoUrl", new ColumnSpec("logoUrl", "TEXT", false, 0, null, 1));
        channelColumns.put("streamUrl", new ColumnSpec("streamUrl", "TEXT", true, 0, null, 1));
        channelColumns.put("group", new ColumnSpec("group", "TEXT", true, 0, null, 1));
        channelColumns.put("epgId", new ColumnSpec("epgId", "TEXT", false, 0, null, 1));
        channelColumns.put("catchupType", new ColumnSpec("catchupType", "TEXT", false, 0, null, 1));
        channelColumns.put("catchupSource", new ColumnSpec("catchupSource", "TEXT", false, 0, null, 1));
        channelColumns.put("catchupDays", new ColumnSpec("catchupDays", "INTEGER", true, 0, null, 1));
        channelColumns.put("userAgent", new ColumnSpec("userAgent", "TEXT", false, 0, null, 1));
        channelColumns.put("referrer", new ColumnSpec("referrer", "TEXT", false, 0, null, 1));
        channelColumns.put("drmLicenseUrl", new ColumnSpec("drmLicenseUrl", "TEXT", false, 0, null, 1));
        channelColumns.put("isFavorite", new ColumnSpec("isFavorite", "INTEGER", true, 0, null, 1));
        channelColumns.put("backendChannelId", new ColumnSpec("backendChannelId", "INTEGER", true, 0, null, 1));
        channelColumns.put("isAdult", new ColumnSpec("isAdult", "INTEGER", true, 0, null, 1));
        channelColumns.put("groupSortOrder", new ColumnSpec("groupSortOrder", "INTEGER", true, 0, null, 1));
        channelColumns.put("favSortOrder", new ColumnSpec("favSortOrder", "INTEGER", true, 0, null, 1));
        // channels declares no foreign keys, so the expected set stays empty.
        LinkedHashSet channelForeignKeys = new LinkedHashSet<>();
        LinkedHashSet channelIndices = new LinkedHashSet<>();
        // Each index entry mirrors its CREATE INDEX statement column for column, in the same
        // order, with one ASC per column.
        channelIndices.add(new IndexInfo("index_channels_playlistId_number", false, ArrayHelpers.asList(new String[]{"playlistId", "number"}), ArrayHelpers.asList(new String[]{"ASC", "ASC"})));
        channelIndices.add(new IndexInfo("index_channels_playlistId_group", false, ArrayHelpers.asList(new String[]{"playlistId", "group"}), ArrayHelpers.asList(new String[]{"ASC", "ASC"})));
        channelIndices.add(new IndexInfo("index_channels_playlistId_isFavorite", false, ArrayHelpers.asList(new String[]{"playlistId", "isFavorite"}), ArrayHelpers.asList(new String[]{"ASC", "ASC"})));
        channelIndices.add(new IndexInfo("index_channels_backendChannelId", false, CoroutineHelpers.listOf("backendChannelId"), CoroutineHelpers.listOf("ASC")));
        channelIndices.add(new IndexInfo("index_channels_playlistId_isAdult", false, ArrayHelpers.asList(new String[]{"playlistId", "isAdult"}), ArrayHelpers.asList(new String[]{"ASC", "ASC"})));
        TableInfo channelsExpected = new TableInfo("channels", channelColumns, channelForeignKeys, channelIndices);
        TableInfo channelsFound = TableInfoReader.read(connection, "channels");
        // The failure message names the table and its entity class, then prints the expected and
        // found descriptions one after the other.
        if(!channelsExpected.equals(channelsFound)) {
            return new ValidationResult(false, "channels(com.selsavel.player.data.local.entity.ChannelEntity).\n Expected:\n"+channelsExpected+"\n Found:\n"+channelsFound);
        }
        Map epgColumns = new LinkedHashMap<>();
        // channelId and startTime carry primary-key positions 1 and 2, matching PRIMARY
        // KEY(`channelId`, `startTime`); swapping the numbers would describe a different key.
        epgColumns.put("channelId", new ColumnSpec("channelId", "TEXT", true, 1, null, 1));
        epgColumns.put("startTime", new ColumnSpec("startTime", "INTEGER", true, 2, null, 1));
        epgColumns.put("stopTime", new ColumnSpec("stopTime", "INTEGER", true, 0, null, 1));
        epgColumns.put("title", new ColumnSpec("title", "TEXT", true, 0, null, 1));
        epgColumns.put("description", new ColumnSpec("description", "TEXT", false, 0, null, 1));
        epgColumns.put("category", new ColumnSpec("category", "TEXT", false, 0, null, 1));
        epgColumns.put("iconUrl", new ColumnSpec("iconUrl", "TEXT", false, 0, null, 1));
        LinkedHashSet epgForeignKeys = new LinkedHashSet<>();
        LinkedHashSet epgIndices = new LinkedHashSet<>();
        epgIndices.add(new IndexInfo("index_epg_channelId", false, CoroutineHelpers.listOf("channelId"), CoroutineHelpers.listOf("ASC")));
        epgIndices.add(new IndexInfo("index_epg_channelId_stopTime", false, ArrayHelpers.asList(new String[]{"channelId", "stopTime"}), ArrayHelpers.asList(new String[]{"ASC", "ASC"})));
        epgIndices.add(new IndexInfo("index_epg_channelId_startTime_stopTime", false, ArrayHelpers.asList(new String[]{"channelId", "startTime", "stopTime"}), ArrayHelpers.asList(new String[]{"ASC", "ASC", "ASC"})));
        epgIndices.add(new IndexInfo("index_epg_stopTime_startTime", false, ArrayHelpers.asList(new String[]{"stopTime", "startTime"}), ArrayHelpers.asList(new String[]{"ASC", "ASC"})));
        TableInfo epgExpected = new TableInfo("epg", epgColumns, epgForeignKeys, epgIndices);
        TableInfo epgFound = TableInfoReader.read(connection, "epg");
        if(!epgExpected.equals(epgFound)) {
            return new ValidationResult(false, "epg(com.selsavel.player.data.local.entity.EpgEntity).\n Expected:\n"+epgExpected+"\n Found:\n"+epgFound);
        }
        Map playlistColumns = new LinkedHashMap<>();
        playlistColumns.put("id", new ColumnSpec("id", "INTEGER", true, 1, null, 1));
        playlistColumns.put("name", new ColumnSpec("name", "TEXT", true, 0, null, 1));
        playlistColumns.put("url", new ColumnSpec("url", "TEXT", true, 0, null, 1));
        playlistColumns.put("epgUrl", new ColumnSpec("epgUrl", "TEXT", false, 0, null, 1));
        playlistColumns.put("lastUpdated", new ColumnSpec("lastUpdated", "INTEGER", true, 0, null, 1));
        playlistColumns.put("channelCount", new ColumnSpec("channelCount", "INTEGER", true, 0, null, 1));
        LinkedHashSet playlistForeignKeys = new LinkedHashSet<>();
        LinkedHashSet playlistIndices = new LinkedHashSet<>();
        // playlists has only its primary key and no secondary indices, so both sets are empty.
        TableInfo playlistsExpected = new TableInfo("playlists", playlistColumns, playlistForeignKeys, playlistIndices);
        TableInfo playlistsFound = TableInfoReader.read(connection, "playlists");
        if(!playlistsExpected.equals(playlistsFound)) {
            return new ValidationResult(false, "playlists(com.selsavel.player.data.local.entity.PlaylistEntity).\n Expected:\n"+playlistsExpected+"\n Found:\n"+playlistsFound);
        }
        Map audioTrackColumns = new LinkedHashMap<>();
        // channelId is INTEGER here and is the whole primary key.
        audioTrackColumns.put("channelId", new ColumnSpec("channelId", "INTEGER", true, 1, null, 1));
        audioTrackColumns.put("language", new ColumnSpec("language", "TEXT", true, 0, null, 1));
        audioTrackColumns.put("label", new ColumnSpec("label", "TEXT", false, 0, null, 1));
        LinkedHashSet audioTrackForeignKeys = new LinkedHashSet<>();
        LinkedHashSet audioTrackIndices = new LinkedHashSet<>();
        TableInfo audioTrackExpected = new TableInfo("audio_track_prefs", audioTrackColumns, audioTrackForeignKeys, audioTrackIndices);
        TableInfo audioTrackFound = TableInfoReader.read(connection, "audio_track_prefs");
        if(!audioTrackExpected.equals(audioTrackFound)) {
            return new ValidationResult(false, "audio_track_prefs(com.selsavel.player.data.local.entity.AudioTrackPrefEntity).\n Expected:\n"+audioTrackExpected+"\n Found:\n"+audioTrackFound);
        }
        Map timerColumns = new LinkedHashMap<>();
        timerColumns.put("id", new ColumnSpec("id", "INTEGER", true, 1, null, 1));
        timerColumns.put("channelId", new ColumnSpec("channelId", "TEXT", true, 0, null, 1));
        timerColumns.put("channelName", new ColumnSpec("channelName", "TEXT", true, 0, null, 1));
        timerColumns.put("channelNumber", new ColumnSpec("channelNumber", "INTEGER", true, 0, null, 1));
        timerColumns.put("streamUrl", new ColumnSpec("streamUrl", "TEXT", true, 0, null, 1));
        timerColumns.put("programTitle", new ColumnSpec("programTitle", "TEXT", true, 0, null, 1));
        timerColumns.put("startTime", new ColumnSpec("startTime", "INTEGER", true, 0, null, 1));
        timerColumns.put("stopTime", new ColumnSpec("stopTime", "INTEGER", true, 0, null, 1));
        timerColumns.put("createdAt", new ColumnSpec("createdAt", "INTEGER", true, 0, null, 1));
        LinkedHashSet timerForeignKeys = new LinkedHashSet<>();
        LinkedHashSet timerIndices = new LinkedHashSet<>();
        timerIndices.add(new IndexInfo("index_program_timers_startTime_stopTime", false, ArrayHelpers.asList(new String[]{"startTime", "stopTime"}), ArrayHelpers.asList(new String[]{"ASC", "ASC"})));
        TableInfo timersExpected = new TableInfo("program_timers", timerColumns, timerForeignKeys, timerIndices);
        TableInfo timersFound = TableInfoReader.read(connection, "program_timers");
        if(!timersExpected.equals(timersFound)) {
            return new ValidationResult(false, "program_timers(com.selsavel.player.data.local.entity.TimerEntity).\n Expected:\n"+timersExpected+"\n Found:\n"+timersFound);
        }
        Map audioOutputColumns = new LinkedHashMap<>();
        audioOutputColumns.put("channelId", new ColumnSpec("channelId", "INTEGER", true, 1, null, 1));
        audioOutputColumns.put("mode", new ColumnSpec("mode", "TEXT", true, 0, null, 1));
        LinkedHashSet audioOutputForeignKeys = new LinkedHashSet<>();
        LinkedHashSet audioOutputIndices = new LinkedHashSet<>();
        TableInfo audioOutputExpected = new TableInfo("audio_output_mode_prefs", audioOutputColumns, audioOutputForeignKeys, audioOutputIndices);
        TableInfo audioOutputFound = TableInfoReader.read(connection, "audio_output_mode_prefs");
        if(!audioOutputExpected.equals(audioOutputFound)) {
            return new ValidationResult(false, "audio_output_mode_prefs(com.selsavel.player.data.local.entity.AudioOutputModePrefEntity).\n Expected:\n"+audioOutputExpected+"\n Found:\n"+audioOutputFound);
        }
        Map bookmarkColumns = new LinkedHashMap<>();
        bookmarkColumns.put("channelId", new ColumnSpec("channelId", "TEXT", true, 1, null, 1));
        // Positions 1 and 2 follow the composite key order in the CREATE statement.
        bookmarkColumns.put("programStartTime", new ColumnSpec("programStartTime", "INTEGER", true, 2, null, 1));
        bookmarkColumns.put("programTitle", new ColumnSpec("programTitle", "TEXT", true, 0, null, 1));
        bookmarkColumns.put("positionUtcMs", new ColumnSpec("positionUtcMs", "INTEGER", true, 0, null, 1));
        bookmarkColumns.put("durationMs", new ColumnSpec("durationMs", "INTEGER", true, 0, null, 1));
        bookmarkColumns.put("savedAt", new ColumnSpec("savedAt", "INTEGER", true, 0, null, 1));
        bookmarkColumns.put("expiresAt", new ColumnSpec("expiresAt", "INTEGER", true, 0, null, 1));
        LinkedHashSet bookmarkForeignKeys = new LinkedHashSet<>();
        LinkedHashSet bookmarkIndices = new LinkedHashSet<>();
        TableInfo bookmarksExpected = new TableInfo("archive_bookmarks", bookmarkColumns, bookmarkForeignKeys, bookmarkIndices);
        TableInfo bookmarksFound = TableInfoReader.read(connection, "archive_bookmarks");
        if(!bookmarksExpected.equals(bookmarksFound)) {
            return new ValidationResult(false, "archive_bookmarks(com.selsavel.player.data.local.entity.ArchiveBookmarkEntity).\n Expected:\n"+bookmarksExpected+"\n Found:\n"+bookmarksFound);
        }
        // Reached only when all seven checked tables match.
        return new ValidationResult(true, null);
    }
}
