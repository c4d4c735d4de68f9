/*
 * Runs one database operation per instance against a SQLite connection. The kind field picks the
 * branch in invoke, and threshold is bound as the statement's only parameter. Depending on the
 * branch, threshold is a timestamp, a row id, a playlist id or a channel id. Every SQL branch
 * prepares its statement, binds, steps, maps columns to entity objects, boxed counts or lists, and
 * closes the statement in a finally block so it is released even when reading fails. Kind 14 takes
 * a map entry instead of a connection and compares times without touching the database. Single-row
 * lookups return null when nothing matches, list queries return an empty list, deletes return
 * UnitResult.INSTANCE, and any failure leaves invoke unchanged through sneakyThrow.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.selsavel.player.data.local.entity.AudioOutputModePrefEntity;
import com.selsavel.player.data.local.entity.AudioTrackPrefEntity;
import com.selsavel.player.data.local.entity.ChannelEntity;
import com.selsavel.player.data.local.entity.PlaylistEntity;
import com.selsavel.player.data.local.entity.TimerEntity;

import java.util.ArrayList;
import java.util.Map;

// Database query bodies, chosen by kind; threshold is the single bound argument (id or timestamp).
public final class DbQuery implements SingleArgFunction {
    /**
     * Selects the branch of the switch in invoke. Values 0 to 19 have their own cases, and every
     * other value, negative ones included, falls to the default count of timers whose stopTime is
     * after threshold.
     */
    public final int kind;
    /**
     * Bound to the single ? of whichever statement kind selects. The same long is read as a cutoff
     * time in the timer, epg and bookmark branches, as a key in the channel, playlist and
     * preference branches, and as the reference time in kind 14.
     */
    public final long threshold;

    /**
     * Stores both values without checking them, so an unlisted kind only shows up in which branch
     * invoke runs.
     */
    public DbQuery(int kind, long threshold) {
        this.kind = kind;
        this.threshold = threshold;
    }

    /**
     * Backs kind 16. Returns the timers whose stopTime is strictly after threshold, earliest start
     * first, as a new list of TimerEntity that is empty when none match.
     */
    private final Object loadActiveTimers(Object input) throws Exception {
        long threshold = this.threshold;
        SQLiteConnection connection = (SQLiteConnection) input;
        // With threshold 1000, a timer ending at exactly 1000 is left out because the test is
        // strict. The deletion in deleteExpiredTimers uses stopTime < ?, so it keeps that row too,
        // and the row stays until a later threshold passes it.
        SQLiteStatement statement = connection.prepare("SELECT * FROM program_timers WHERE stopTime > ? ORDER BY startTime ASC");
        ArrayList list;
        try {
            // Binding happens inside the try so that a failure here still reaches the finally that
            // closes the statement.
            statement.bindLong(1, threshold);
            // Column positions are resolved by name once, before the first step, and reused for
            // every row, so the mapping does not depend on the column order that SELECT * returns.
            int idIndex = DbUtil.getColumnIndex(statement, "id");
            int channelIdIndex = DbUtil.getColumnIndex(statement, "channelId");
            int channelNameIndex = DbUtil.getColumnIndex(statement, "channelName");
            int channelNumberIndex = DbUtil.getColumnIndex(statement, "channelNumber");
            int streamUrlIndex = DbUtil.getColumnIndex(statement, "streamUrl");
            int programTitleIndex = DbUtil.getColumnIndex(statement, "programTitle");
            int startTimeIndex = DbUtil.getColumnIndex(statement, "startTime");
            int stopTimeIndex = DbUtil.getColumnIndex(statement, "stopTime");
            int createdAtIndex = DbUtil.getColumnIndex(statement, "createdAt");
            // The list is created inside the try, so it exists only if binding and every column
            // lookup succeeded.
            list = new ArrayList<>();
            // step() moves to the next row and returns false once the result is exhausted, which
            // ends the loop. Rows are appended in the startTime order the query imposes.
            while (statement.step()) {
                long id = statement.getLong(idIndex);
                String channelId = statement.getText(channelIdIndex);
                String channelName = statement.getText(channelNameIndex);
                // channelNumber is read as a long and narrowed to int for the entity constructor.
                int channelNumber = (int) statement.getLong(channelNumberIndex);
                String streamUrl = statement.getText(streamUrlIndex);
                String programTitle = statement.getText(programTitleIndex);
                long startTime = statement.getLong(startTimeIndex);
                long stopTime = statement.getLong(stopTimeIndex);
                long createdAt = statement.getLong(createdAtIndex);
                list.add(new TimerEntity(id, channelId, channelName, channelNumber, streamUrl, programTitle, startTime,
                        stopTime, createdAt));
            }
        } finally {
            // Closing in finally releases the prepared statement whether the loop finished or a
            // read threw.
            statement.close();
        }
        // Reached only after the statement is closed; an exception inside the try skips this
        // return and propagates instead.
        return list;
    }

    /**
     * Backs kind 18. Removes every timer whose stopTime is strictly before threshold and returns
     * UnitResult.INSTANCE; the number of removed rows is not reported.
     */
    private final Object deleteExpiredTimers(Object input) throws Exception {
        long threshold = this.threshold;
        SQLiteConnection connection = (SQLiteConnection) input;
        SQLiteStatement statement = connection.prepare("DELETE FROM program_timers WHERE stopTime < ?");
        try {
            statement.bindLong(1, threshold);
            // A single step executes the DELETE; its boolean result is ignored because a DELETE
            // yields no rows to read.
            statement.step();
        } finally {
            statement.close();
        }
        return UnitResult.INSTANCE;
    }

    /**
     * Backs kind 19. Prepares the same statement text with the same row mapping as
     * loadActiveTimers, so for an equal threshold both return the same rows in the same order. The
     * notes there on the strict comparison and column lookup apply here as well.
     */
    private final Object loadUpcomingTimers(Object input) throws Exception {
        long threshold = this.threshold;
        SQLiteConnection connection = (SQLiteConnection) input;
        SQLiteStatement statement = connection.prepare("SELECT * FROM program_timers WHERE stopTime > ? ORDER BY startTime ASC");
        ArrayList list;
        try {
            statement.bindLong(1, threshold);
            int idIndex = DbUtil.getColumnIndex(statement, "id");
            int channelIdIndex = DbUtil.getColumnIndex(statement, "channelId");
            int channelNameIndex = DbUtil.getColumnIndex(statement, "channelName");
            int channelNumberIndex = DbUtil.getColumnIndex(statement, "channelNumber");
            int streamUrlIndex = DbUtil.getColumnIndex(statement, "streamUrl");
            int programTitleIndex = DbUtil.getColumnIndex(statement, "programTitle");
            int startTimeIndex = DbUtil.getColumnIndex(statement, "startTime");
            int stopTimeIndex = DbUtil.getColumnIndex(statement, "stopTime");
            int createdAtIndex = DbUtil.getColumnIndex(statement, "createdAt");
            list = new ArrayList<>();
            while (statement.step()) {
                long id = statement.getLong(idIndex);
                String channelId = statement.getText(channelIdIndex);
                String channelName = statement.getText(channelNameIndex);
                int channelNumber = (int) statement.getLong(channelNumberIndex);
                String streamUrl = statement.getText(streamUrlIndex);
                String programTitle = statement.getText(programTitleIndex);
                long startTime = statement.getLong(startTimeIndex);
                long stopTime = statement.getLong(stopTimeIndex);
                long createdAt = statement.getLong(createdAtIndex);
                list.add(new TimerEntity(id, channelId, channelName, channelNumber, streamUrl, programTitle, startTime,
                        stopTime, createdAt));
            }
        } finally {
            statement.close();
        }
        return list;
    }

    @Override
    public final Object invoke(Object input) {
        // The try spans the whole switch, so checked exceptions from the private helpers and
        // SQLite errors from the inline branches all go through one catch.
        try {
            switch (kind) {
                // Deletes archive bookmarks whose expiresAt is strictly before threshold; a
                // bookmark expiring exactly at threshold survives this call.
                case 0:
                    {
                        long threshold = this.threshold;
                        SQLiteConnection connection = (SQLiteConnection) input;
                        SQLiteStatement statement = connection.prepare("DELETE FROM archive_bookmarks WHERE expiresAt < ?");
                        try {
                            statement.bindLong(1, threshold);
                            // One step runs the DELETE; there is no result row to read.
                            statement.step();
                        } finally {
                            statement.close();
                        }
                        // The same UnitResult.INSTANCE object is returned by every delete branch
                        // as the value of a call that produces nothing.
                        return UnitResult.INSTANCE;
                    }
                // Looks up the audio output mode preference for the channel whose id is threshold,
                // and returns null when that channel has none.
                case 1:
                    {
                        long threshold = this.threshold;
                        SQLiteConnection connection = (SQLiteConnection) input;
                        SQLiteStatement statement = connection.prepare("SELECT * FROM audio_output_mode_prefs WHERE channelId = ? LIMIT 1");
                        AudioOutputModePrefEntity entity;
                        try {
                            statement.bindLong(1, threshold);
                            int channelIdIndex = DbUtil.getColumnIndex(statement, "channelId");
                            int modeIndex = DbUtil.getColumnIndex(statement, "mode");
                            // One step is enough because LIMIT 1 caps the result. A false step
                            // means there is no preference row, and entity is set to null.
                            if (statement.step()) {
                                long channelId = statement.getLong(channelIdIndex);
                                String mode = statement.getText(modeIndex);
                                entity = new AudioOutputModePrefEntity(channelId, mode);
                            } else {
                                entity = null;
                            }
                        } finally {
                            statement.close();
                        }
                        return entity;
                    }
                // Removes the audio output mode preference rows for channel threshold. For a
                // channel without a preference it deletes nothing and still returns
                // UnitResult.INSTANCE.
                case 2:
                    {
                        long threshold = this.threshold;
                        SQLiteConnection connection = (SQLiteConnection) input;
                        SQLiteStatement statement = connection.prepare("DELETE FROM audio_output_mode_prefs WHERE channelId = ?");
                        try {
                            statement.bindLong(1, threshold);
                            statement.step();
                        } finally {
                            statement.close();
                        }
                        return UnitResult.INSTANCE;
                    }
                // Returns the audio track preference for channel threshold, or null when no row
                // exists; at most one row is read because of LIMIT 1.
                case 3:
                    {
                        long threshold = this.threshold;
                        SQLiteConnection connection = (SQLiteConnection) input;
                        SQLiteStatement statement = connection.prepare("SELECT * FROM audio_track_prefs WHERE channelId = ? LIMIT 1");
                        AudioTrackPrefEntity entity;
                        try {
                            statement.bindLong(1, threshold);
                            int channelIdIndex = DbUtil.getColumnIndex(statement, "channelId");
                            int languageIndex = DbUtil.getColumnIndex(statement, "language");
                            int labelIndex = DbUtil.getColumnIndex(statement, "label");
                            if (statement.step()) {
                                long channelId = statement.getLong(channelIdIndex);
                                String language = statement.getText(languageIndex);
                                // label may be NULL in the table, so it is tested with isNull
                                // before getText. language is read directly with getText, without
                                // that test.
                                String label = statement.isNull(labelIndex) ? null : statement.getText(labelIndex);
                                entity = new AudioTrackPrefEntity(channelId, language, label);
                            } else {
                                entity = null;
                            }
                        } finally {
                            statement.close();
                        }
                        return entity;
                    }
                // Lists the non-empty groups of playlist threshold, each with its channel count,
                // as CategoryRow objects.
                case 4:
                    {
                        long threshold = this.threshold;
                        SQLiteConnection connection = (SQLiteConnection) input;
                        // Groups are ordered by the smallest groupSortOrder among their channels,
                        // then by name. For example, News with channels at orders 3 and 1 and
                        // Sports with order 2 come out as News (minimum 1) then Sports (2).
                        // Channels with an empty group are not counted at all.
                        SQLiteStatement statement = connection.prepare("\n        SELECT `group` AS `group`, COUNT(*) AS count\n        FROM channels\n        WHERE playlistId = ? AND `group` != ''\n        GROUP BY `group`\n        ORDER BY MIN(groupSortOrder) ASC, `group` ASC\n    ");
                        ArrayList list;
                        try {
                            statement.bindLong(1, threshold);
                            list = new ArrayList<>();
                            while (statement.step()) {
                                // Columns are read by position, 0 for the group and 1 for the
                                // count, following the order of the SELECT list rather than a
                                // lookup by name.
                                String group = statement.getText(0);
                                int count = (int) statement.getLong(1);
                                list.add(new CategoryRow(group, count));
                            }
                        } finally {
                            statement.close();
                        }
                        return list;
                    }
                // Counts all channels in playlist threshold. If the step yields no row the result
                // is 0, and the int is boxed on return.
                case 5:
                    {
                        long threshold = this.threshold;
                        SQLiteConnection connection = (SQLiteConnection) input;
                        SQLiteStatement statement = connection.prepare("SELECT COUNT(*) FROM channels WHERE playlistId = ?");
                        int count;
                        try {
                            statement.bindLong(1, threshold);
                            // COUNT(*) is read from column 0 and narrowed to int.
                            count = statement.step() ? (int) statement.getLong(0) : 0;
                        } finally {
                            statement.close();
                        }
                        return count;
                    }
                // Same count as kind 5, limited to channels whose isFavorite column is 1; a
                // playlist without favorites gives 0.
                case 6:
                    {
                        long threshold = this.threshold;
                        SQLiteConnection connection = (SQLiteConnection) input;
                        SQLiteStatement statement = connection.prepare("SELECT COUNT(*) FROM channels WHERE playlistId = ? AND isFavorite = 1");
                        int count;
                        try {
                            statement.bindLong(1, threshold);
                            count = statement.step() ? (int) statement.getLong(0) : 0;
                        } finally {
                            statement.close();
                        }
                        return count;
                    }
                // Loads the channel whose id is threshold into a ChannelEntity, or returns null
                // when no row matches. Only the first row is read.
                case 7:
                    {
                        long threshold = this.threshold;
                        SQLiteConnection connection = (SQLiteConnection) input;
                        SQLiteStatement statement = connection.prepare("SELECT * FROM channels WHERE id = ?");
                        ChannelEntity entity;
                        try {
                            statement.bindLong(1, threshold);
                            // All nineteen ChannelEntity columns are resolved by name before
                            // stepping, in the order the constructor later takes them.
                            int idIndex = DbUtil.getColumnIndex(statement, "id");
                            int playlistIdIndex = DbUtil.getColumnIndex(statement, "playlistId");
                            int numberIndex = DbUtil.getColumnIndex(statement, "number");
                            int nameIndex = DbUtil.getColumnIndex(statement, "name");
                            int logoUrlIndex = DbUtil.getColumnIndex(statement, "logoUrl");
                            int streamUrlIndex = DbUtil.getColumnIndex(statement, "streamUrl");
                            int groupIndex = DbUtil.getColumnIndex(statement, "group");
                            int epgIdIndex = DbUtil.getColumnIndex(statement, "epgId");
                            int catchupTypeIndex = DbUtil.getColumnIndex(statement, "catchupType");
                            int catchupSourceIndex = DbUtil.getColumnIndex(statement, "catchupSource");
                            int catchupDaysIndex = DbUtil.getColumnIndex(statement, "catchupDays");
                            int userAgentIndex = DbUtil.getColumnIndex(statement, "userAgent");
                            int referrerIndex = DbUtil.getColumnIndex(statement, "referrer");
                            int drmLicenseUrlIndex = DbUtil.getColumnIndex(statement, "drmLicenseUrl");
                            int isFavoriteIndex = DbUtil.getColumnIndex(statement, "isFavorite");
                            int backendChannelIdIndex = DbUtil.getColumnIndex(statement, "backendChannelId");
                            int isAdultIndex = DbUtil.getColumnIndex(statement, "isAdult");
                            int groupSortOrderIndex = DbUtil.getColumnIndex(statement, "groupSortOrder");
                            int favSortOrderIndex = DbUtil.getColumnIndex(statement, "favSortOrder");
                            if (statement.step()) {
                                long id = statement.getLong(idIndex);
                                long playlistId = statement.getLong(playlistIdIndex);
                                int number = (int) statement.getLong(numberIndex);
                                String name = statement.getText(nameIndex);
                                // Nullable columns (logoUrl, epgId, catchupType, catchupSource,
                                // userAgent, referrer, drmLicenseUrl) are checked with isNull, so
                                // a SQL NULL becomes a Java null. name, streamUrl and group are
                                // read without that check.
                                String logoUrl = statement.isNull(logoUrlIndex) ? null : statement.getText(logoUrlIndex);
                                String streamUrl = statement.getText(streamUrlIndex);
                                String group = statement.getText(groupIndex);
                                String epgId = statement.isNull(epgIdIndex) ? null : statement.getText(epgIdIndex);
                                String catchupType = statement.isNull(catchupTypeIndex) ? null : statement.getText(catchupTypeIndex);
                                String catchupSource = statement.isNull(catchupSourceIndex) ? null : statement.getText(catchupSourceIndex);
                                int catchupDays = (int) statement.getLong(catchupDaysIndex);
                                String userAgent = statement.isNull(userAgentIndex) ? null : statement.getText(userAgentIndex);
                                String referrer = statement.isNull(referrerIndex) ? null : statement.getText(referrerIndex);
                                String drmLicenseUrl = statement.isNull(drmLicenseUrlIndex) ? null : statement.getText(drmLicenseUrlIndex);
                                // Booleans are stored as integers: any nonzero value, not only 1,
                                // maps to true.
                                boolean isFavorite = (int) statement.getLong(isFavoriteIndex) != 0;
                                long backendChannelId = statement.getLong(backendChannelIdIndex);
                                boolean isAdult = (int) statement.getLong(isAdultIndex) != 0;
                                int groupSortOrder = (int) statement.getLong(groupSortOrderIndex);
                                int favSortOrder = (int) statement.getLong(favSortOrderIndex);
                                entity = new ChannelEntity(id, playlistId, number, name, logoUrl, streamUrl, group, epgId,
                                        catchupType, catchupSource, catchupDays, userAgent, referrer, drmLicenseUrl,
                                        isFavorite, backendChannelId, isAdult, groupSortOrder, favSortOrder);
                            } else {
                                entity = null;
                            }
                        } finally {
                            statement.close();
                        }
                        return entity;
                    }
                // Returns every channel of playlist threshold ordered by channel number, as a list
                // of ChannelEntity. The list is empty for an unknown or empty playlist.
                case 8:
                    {
                        long threshold = this.threshold;
                        SQLiteConnection connection = (SQLiteConnection) input;
                        SQLiteStatement statement = connection.prepare("SELECT * FROM channels WHERE playlistId = ? ORDER BY number ASC");
                        ArrayList list;
                        try {
                            statement.bindLong(1, threshold);
                            int idIndex = DbUtil.getColumnIndex(statement, "id");
                            int playlistIdIndex = DbUtil.getColumnIndex(statement, "playlistId");
                            int numberIndex = DbUtil.getColumnIndex(statement, "number");
                            int nameIndex = DbUtil.getColumnIndex(statement, "name");
                            int logoUrlIndex = DbUtil.getColumnIndex(statement, "logoUrl");
                            int streamUrlIndex = DbUtil.getColumnIndex(statement, "streamUrl");
                            int groupIndex = DbUtil.getColumnIndex(statement, "group");
                            int epgIdIndex = DbUtil.getColumnIndex(statement, "epgId");
                            int catchupTypeIndex = DbUtil.getColumnIndex(statement, "catchupType");
                            int catchupSourceIndex = DbUtil.getColumnIndex(statement, "catchupSource");
                            int catchupDaysIndex = DbUtil.getColumnIndex(statement, "catchupDays");
                            int userAgentIndex = DbUtil.getColumnIndex(statement, "userAgent");
                            int referrerIndex = DbUtil.getColumnIndex(statement, "referrer");
                            int drmLicenseUrlIndex = DbUtil.getColumnIndex(statement, "drmLicenseUrl");
                            int isFavoriteIndex = DbUtil.getColumnIndex(statement, "isFavorite");
                            int backendChannelIdIndex = DbUtil.getColumnIndex(statement, "backendChannelId");
                            int isAdultIndex = DbUtil.getColumnIndex(statement, "isAdult");
                            int groupSortOrderIndex = DbUtil.getColumnIndex(statement, "groupSortOrder");
                            int favSortOrderIndex = DbUtil.getColumnIndex(statement, "favSortOrder");
                            list = new ArrayList<>();
                            while (statement.step()) {
                                long id = statement.getLong(idIndex);
                                long playlistId = statement.getLong(playlistIdIndex);
                                int number = (int) statement.getLong(numberIndex);
                                String name = statement.getText(nameIndex);
                                String logoUrl = statement.isNull(logoUrlIndex) ? null : statement.getText(logoUrlIndex);
                                String streamUrl = statement.getText(streamUrlIndex);
                                String group = statement.getText(groupIndex);
                                String epgId = statement.isNull(epgIdIndex) ? null : statement.getText(epgIdIndex);
                                String catchupType = statement.isNull(catchupTypeIndex) ? null : statement.getText(catchupTypeIndex);
                                String catchupSource = statement.isNull(catchupSourceIndex) ? null : statement.getText(catchupSourceIndex);
                                int catchupDays = (int) statement.getLong(catchupDaysIndex);
                                String userAgent = statement.isNull(userAgentIndex) ? null : statement.getText(userAgentIndex);
                                String referrer = statement.isNull(referrerIndex) ? null : statement.getText(referrerIndex);
                                String drmLicenseUrl = statement.isNull(drmLicenseUrlIndex) ? null : statement.getText(drmLicenseUrlIndex);
                                boolean isFavorite = (int) statement.getLong(isFavoriteIndex) != 0;
                                long backendChannelId = statement.getLong(backendChannelIdIndex);
                                boolean isAdult = (int) statement.getLong(isAdultIndex) != 0;
                                int groupSortOrder = (int) statement.getLong(groupSortOrderIndex);
                                int favSortOrder = (int) statement.getLong(favSortOrderIndex);
                                list.add(new ChannelEntity(id, playlistId, number, name, logoUrl, streamUrl, group, epgId,
                                        catchupType, catchupSource, catchupDays, userAgent, referrer, drmLicenseUrl,
                                        isFavorite, backendChannelId, isAdult, groupSortOrder, favSortOrder));
                            }
                        } finally {
                            statement.close();
                        }
                        return list;
                    }
                // Collects the backendChannelId values of the favorite channels of playlist
                // threshold, skipping ids of 0 or below. The query sets no ORDER BY, so the list
                // has no defined order.
                case 9:
                    {
                        long threshold = this.threshold;
                        SQLiteConnection connection = (SQLiteConnection) input;
                        SQLiteStatement statement = connection.prepare("SELECT backendChannelId FROM channels WHERE playlistId = ? AND isFavorite = 1 AND backendChannelId > 0");
                        ArrayList list;
                        try {
                            statement.bindLong(1, threshold);
                            list = new ArrayList<>();
                            while (statement.step()) {
                                // Each value is boxed with Long.valueOf before being stored in the
                                // untyped list.
                                list.add(Long.valueOf(statement.getLong(0)));
                            }
                        } finally {
                            statement.close();
                        }
                        return list;
                    }
                // Returns the favorite channels of playlist threshold in their favorite order,
                // mapped like kind 8.
                case 10:
                    {
                        long threshold = this.threshold;
                        SQLiteConnection connection = (SQLiteConnection) input;
                        // Channels with favSortOrder above 0 sort by that value. Any other channel
                        // is treated as 999999 and goes after them, and ties are broken by channel
                        // number. For instance, orders 2, 0 and 1 on channels numbered 5, 3 and 7
                        // give the sequence 7, 5, 3.
                        SQLiteStatement statement = connection.prepare("SELECT * FROM channels WHERE playlistId = ? AND isFavorite = 1 ORDER BY CASE WHEN favSortOrder > 0 THEN favSortOrder ELSE 999999 END ASC, number ASC");
                        ArrayList list;
                        try {
                            statement.bindLong(1, threshold);
                            int idIndex = DbUtil.getColumnIndex(statement, "id");
                            int playlistIdIndex = DbUtil.getColumnIndex(statement, "playlistId");
                            int numberIndex = DbUtil.getColumnIndex(statement, "number");
                            int nameIndex = DbUtil.getColumnIndex(statement, "name");
                            int logoUrlIndex = DbUtil.getColumnIndex(statement, "logoUrl");
                            int streamUrlIndex = DbUtil.getColumnIndex(statement, "streamUrl");
                            int groupIndex = DbUtil.getColumnIndex(statement, "group");
                            int epgIdIndex = DbUtil.getColumnIndex(statement, "epgId");
                            int catchupTypeIndex = DbUtil.getColumnIndex(statement, "catchupType");
                            int catchupSourceIndex = DbUtil.getColumnIndex(statement, "catchupSource");
                            int catchupDaysIndex = DbUtil.getColumnIndex(statement, "catchupDays");
                            int userAgentIndex = DbUtil.getColumnIndex(statement, "userAgent");
                            int referrerIndex = DbUtil.getColumnIndex(statement, "referrer");
                            int drmLicenseUrlIndex = DbUtil.getColumnIndex(statement, "drmLicenseUrl");
                            int isFavoriteIndex = DbUtil.getColumnIndex(statement, "isFavorite");
                            int backendChannelIdIndex = DbUtil.getColumnIndex(statement, "backendChannelId");
                            int isAdultIndex = DbUtil.getColumnIndex(statement, "isAdult");
                            int groupSortOrderIndex = DbUtil.getColumnIndex(statement, "groupSortOrder");
                            int favSortOrderIndex = DbUtil.getColumnIndex(statement, "favSortOrder");
                            list = new ArrayList<>();
                            while (statement.step()) {
                                long id = statement.getLong(idIndex);
                                long playlistId = statement.getLong(playlistIdIndex);
                                int number = (int) statement.getLong(numberIndex);
                                String name = statement.getText(nameIndex);
                                String logoUrl = statement.isNull(logoUrlIndex) ? null : statement.getText(logoUrlIndex);
                                String streamUrl = statement.getText(streamUrlIndex);
                                String group = statement.getText(groupIndex);
                                String epgId = statement.isNull(epgIdIndex) ? null : statement.getText(epgIdIndex);
                                String catchupType = statement.isNull(catchupTypeIndex) ? null : statement.getText(catchupTypeIndex);
                                String catchupSource = statement.isNull(catchupSourceIndex) ? null : statement.getText(catchupSourceIndex);
                                int catchupDays = (int) statement.getLong(catchupDaysIndex);
                                String userAgent = statement.isNull(userAgentIndex) ? null : statement.getText(userAgentIndex);
                                String referrer = statement.isNull(referrerIndex) ? null : statement.getText(referrerIndex);
                                String drmLicenseUrl = statement.isNull(drmLicenseUrlIndex) ? null : statement.getText(drmLicenseUrlIndex);
                                boolean isFavorite = (int) statement.getLong(isFavoriteIndex) != 0;
                                long backendChannelId = statement.getLong(backendChannelIdIndex);
                                boolean isAdult = (int) statement.getLong(isAdultIndex) != 0;
                                int groupSortOrder = (int) statement.getLong(groupSortOrderIndex);
                                int favSortOrder = (int) statement.getLong(favSortOrderIndex);
                                list.add(new ChannelEntity(id, playlistId, number, name, logoUrl, streamUrl, group, epgId,
                                        catchupType, catchupSource, catchupDays, userAgent, referrer, drmLicenseUrl,
                                        isFavorite, backendChannelId, isAdult, groupSortOrder, favSortOrder));
                            }
                        } finally {
                            statement.close();
                        }
                        return list;
                    }
                // Returns each distinct non-null, non-empty epgId in playlist threshold once, as a
                // list of strings.
                case 11:
                    {
                        long threshold = this.threshold;
                        SQLiteConnection connection = (SQLiteConnection) input;
                        SQLiteStatement statement = connection.prepare("SELECT DISTINCT epgId FROM channels WHERE playlistId = ? AND epgId IS NOT NULL AND epgId != ''");
                        ArrayList list;
                        try {
                            statement.bindLong(1, threshold);
                            list = new ArrayList<>();
                            while (statement.step()) {
                                // epgId is read at position 0, the only selected column; the WHERE
                                // clause keeps NULL rows out of the result.
                                list.add(statement.getText(0));
                            }
                        } finally {
                            statement.close();
                        }
                        return list;
                    }
                // Prepares the same statement text and mapping as kind 8, so it returns the
                // channels of playlist threshold ordered by number.
                case 12:
                    {
                        long threshold = this.threshold;
                        SQLiteConnection connection = (SQLiteConnection) input;
                        SQLiteStatement statement = connection.prepare("SELECT * FROM channels WHERE playlistId = ? ORDER BY number ASC");
                        ArrayList list;
                        try {
                            statement.bindLong(1, threshold);
                            int idIndex = DbUtil.getColumnIndex(statement, "id");
                            int playlistIdIndex = DbUtil.getColumnIndex(statement, "playlistId");
                            int numberIndex = DbUtil.getColumnIndex(statement, "number");
                            int nameIndex = DbUtil.getColumnIndex(statement, "name");
                            int logoUrlIndex = DbUtil.getColumnIndex(statement, "logoUrl");
                            int streamUrlIndex = DbUtil.getColumnIndex(statement, "streamUrl");
                            int groupIndex = DbUtil.getColumnIndex(statement, "group");
                            int epgIdIndex = DbUtil.getColumnIndex(statement, "epgId");
                            int catchupTypeIndex = DbUtil.getColumnIndex(statement, "catchupType");
                            int catchupSourceIndex = DbUtil.getColumnIndex(statement, "catchupSource");
                            int catchupDaysIndex = DbUtil.getColumnIndex(statement, "catchupDays");
                            int userAgentIndex = DbUtil.getColumnIndex(statement, "userAgent");
                            int referrerIndex = DbUtil.getColumnIndex(statement, "referrer");
                            int drmLicenseUrlIndex = DbUtil.getColumnIndex(statement, "drmLicenseUrl");
                            int isFavoriteIndex = DbUtil.getColumnIndex(statement, "isFavorite");
                            int backendChannelIdIndex = DbUtil.getColumnIndex(statement, "backendChannelId");
                            int isAdultIndex = DbUtil.getColumnIndex(statement, "isAdult");
                            int groupSortOrderIndex = DbUtil.getColumnIndex(statement, "groupSortOrder");
                            int favSortOrderIndex = DbUtil.getColumnIndex(statement, "favSortOrder");
                            list = new ArrayList<>();
                            while (statement.step()) {
                                long id = statement.getLong(idIndex);
                                long playlistId = statement.getLong(playlistIdIndex);
                                int number = (int) statement.getLong(numberIndex);
                                String name = statement.getText(nameIndex);
                                String logoUrl = statement.isNull(logoUrlIndex) ? null : statement.getText(logoUrlIndex);
                                String streamUrl = statement.getText(streamUrlIndex);
                                String group = statement.getText(groupIndex);
                                String epgId = statement.isNull(epgIdIndex) ? null : statement.getText(epgIdIndex);
                                String catchupType = statement.isNull(catchupTypeIndex) ? null : statement.getText(catchupTypeIndex);
                                String catchupSource = statement.isNull(catchupSourceIndex) ? null : statement.getText(catchupSourceIndex);
                                int catchupDays = (int) statement.getLong(catchupDaysIndex);
                                String userAgent = statement.isNull(userAgentIndex) ? null : statement.getText(userAgentIndex);
                                String referrer = statement.isNull(referrerIndex) ? null : statement.getText(referrerIndex);
                                String drmLicenseUrl = statement.isNull(drmLicenseUrlIndex) ? null : statement.getText(drmLicenseUrlIndex);
                                boolean isFavorite = (int) statement.getLong(isFavoriteIndex) != 0;
                                long backendChannelId = statement.getLong(backendChannelIdIndex);
                                boolean isAdult = (int) statement.getLong(isAdultIndex) != 0;
                                int groupSortOrder = (int) statement.getLong(groupSortOrderIndex);
                                int favSortOrder = (int) statement.getLong(favSortOrderIndex);
                                list.add(new ChannelEntity(id, playlistId, number, name, logoUrl, streamUrl, group, epgId,
                                        catchupType, catchupSource, catchupDays, userAgent, referrer, drmLicenseUrl,
                                        isFavorite, backendChannelId, isAdult, groupSortOrder, favSortOrder));
                            }
                        } finally {
                            statement.close();
                        }
                        return list;
                    }
                // Deletes EPG rows whose stopTime is strictly before threshold; a programme ending
                // exactly at threshold is kept.
                case 13:
                    {
                        long threshold = this.threshold;
                        SQLiteConnection connection = (SQLiteConnection) input;
                        SQLiteStatement statement = connection.prepare("DELETE FROM epg WHERE stopTime < ?");
                        try {
                            statement.bindLong(1, threshold);
                            statement.step();
                        } finally {
                            statement.close();
                        }
                        return UnitResult.INSTANCE;
                    }
                case 14:
                    {
                        // True when the entry's timestamp is at least 30 minutes older than threshold.
                        Map.Entry entry = (Map.Entry) input;
                        // The value is cast to Number, so a null or non-numeric value throws and
                        // surfaces through the catch.
                        Object value = entry.getValue();
                        long time = ((Number) value).longValue();
                        // Subtracts the entry's time from threshold, so a time later than
                        // threshold gives a negative difference and false. With threshold
                        // 10,000,000 and time 8,200,000, the difference is exactly 1,800,000 and
                        // the result is true.
                        return this.threshold - time >= 1_800_000L;
                    }
                // Loads the playlist whose id is threshold, or returns null when it does not
                // exist. epgUrl is the only column read with an isNull check.
                case 15:
                    {
                        long threshold = this.threshold;
                        SQLiteConnection connection = (SQLiteConnection) input;
                        SQLiteStatement statement = connection.prepare("SELECT * FROM playlists WHERE id = ?");
                        PlaylistEntity entity;
                        try {
                            statement.bindLong(1, threshold);
                            int idIndex = DbUtil.getColumnIndex(statement, "id");
                            int nameIndex = DbUtil.getColumnIndex(statement, "name");
                            int urlIndex = DbUtil.getColumnIndex(statement, "url");
                            int epgUrlIndex = DbUtil.getColumnIndex(statement, "epgUrl");
                            int lastUpdatedIndex = DbUtil.getColumnIndex(statement, "lastUpdated");
                            int channelCountIndex = DbUtil.getColumnIndex(statement, "channelCount");
                            if (statement.step()) {
                                long id = statement.getLong(idIndex);
                                String name = statement.getText(nameIndex);
                                String url = statement.getText(urlIndex);
                                String epgUrl = statement.isNull(epgUrlIndex) ? null : statement.getText(epgUrlIndex);
                                long lastUpdated = statement.getLong(lastUpdatedIndex);
                                int channelCount = (int) statement.getLong(channelCountIndex);
                                entity = new PlaylistEntity(id, name, url, epgUrl, lastUpdated, channelCount);
                            } else {
                                entity = null;
                            }
                        } finally {
                            statement.close();
                        }
                        return entity;
                    }
                case 16:
                    // Runs loadActiveTimers; its declared Exception is handled by the catch around
                    // the switch.
                    return loadActiveTimers(input);
                // Deletes the timer whose id is threshold. A missing id removes nothing and still
                // returns UnitResult.INSTANCE.
                case 17:
                    {
                        long threshold = this.threshold;
                        SQLiteConnection connection = (SQLiteConnection) input;
                        SQLiteStatement statement = connection.prepare("DELETE FROM program_timers WHERE id = ?");
                        try {
                            statement.bindLong(1, threshold);
                            statement.step();
                        } finally {
                            statement.close();
                        }
                        return UnitResult.INSTANCE;
                    }
                case 18:
                    // Runs deleteExpiredTimers, which clears timers that ended strictly before
                    // threshold.
                    return deleteExpiredTimers(input);
                case 19:
                    // Runs loadUpcomingTimers, which yields the same rows as kind 16 for the same
                    // threshold.
                    return loadUpcomingTimers(input);
                // Any kind not listed above lands here and counts timers whose stopTime is after
                // threshold. This is the same WHERE clause as kind 16, so the count equals the
                // size of that list for the same threshold.
                default:
                    {
                        long threshold = this.threshold;
                        SQLiteConnection connection = (SQLiteConnection) input;
                        SQLiteStatement statement = connection.prepare("SELECT COUNT(*) FROM program_timers WHERE stopTime > ?");
                        int count;
                        try {
                            statement.bindLong(1, threshold);
                            count = statement.step() ? (int) statement.getLong(0) : 0;
                        } finally {
                            statement.close();
                        }
                        return count;
                    }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally. Writing throw in front of the call lets the
            // compiler treat the branch as finished, and the original throwable, checked or not,
            // reaches the caller without a wrapper.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked and erased, so it performs no runtime check.
        // The exact object caught is thrown, and callers need no throws clause for checked types.
        throw (T) thrown;
    }
}
