/*
 * Runs one of three prepared SQLite statements on the connection passed to invoke. The statement
 * is picked by kind and fed from the same three fields, whose meaning changes with kind. Each
 * branch binds parameters by position and steps the statement. It closes the statement on both the
 * normal and the failing path before returning or rethrowing. The update branch returns the unit
 * value; the two query branches return a new ArrayList of entities in the order the database
 * yields rows, empty when nothing matches.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;


import com.selsavel.player.data.local.entity.EpgEntity;
import com.selsavel.player.data.local.entity.TimerEntity;

import java.util.ArrayList;

/**
 * One function, three queries chosen by kind. 0 sets a channel's group. 1 loads EPG entries in a
 * time window. Any other value, including the default 2, loads timers overlapping a range on other
 * channels. obj must be a SQLiteConnection.
 */
public final class EpgTimerQuery implements ValueFunction {
    public final int kind;
    /**
     * Per kind: the group to set, the EPG channel id, or the channel whose timers are left out.
     */
    public final String text;
    /**
     * Per kind: backend channel id, window start, or timer range end (bound against startTime).
     */
    public final long first;
    /**
     * Per kind: playlist id, window end, or timer range start (bound against stopTime).
     */
    public final long second;

    public EpgTimerQuery(int kind, long first, long second, String text) {
        this.kind = kind;
        this.text = text;
        this.first = first;
        this.second = second;
    }

    /**
     * Sets kind to 2, the timer query; the four-argument form is needed for kinds 0 and 1.
     */
    public EpgTimerQuery(long first, long second, String text) {
        this(2, first, second, text);
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                String group = this.text;
                long backendChannelId = this.first;
                long playlistId = this.second;
                SQLiteConnection dbConnection = (SQLiteConnection) obj;
                SQLiteStatement statement = dbConnection.prepare("UPDATE channels SET `group` = ? WHERE backendChannelId = ? AND playlistId = ?");
                try {
                    statement.bindText(1, group);
                    statement.bindLong(2, backendChannelId);
                    statement.bindLong(3, playlistId);
                    // A single step runs the update; zero matching rows is not an error and still
                    // returns the unit value.
                    statement.step();
                    statement.close();
                    return UnitValue.INSTANCE;
                } catch (Throwable error) {
                    statement.close();
                    throw error;
                }
            case 1:
                String channelId = this.text;
                long from = this.first;
                long to = this.second;
                SQLiteConnection dbConnection2 = (SQLiteConnection) obj;
                // Keeps entries that start inside [from, to) or are already running at from. With
                // from 100 and to 200, 150 to 250 passes the first test and 50 to 150 the second.
                // Entries from 200 to 300 and from 50 to 100 fail both tests, because the bounds
                // are strict.
                SQLiteStatement statement2 = dbConnection2.prepare("\n        SELECT * FROM epg \n        WHERE channelId = ? \n        AND ((startTime >= ? AND startTime < ?) OR (startTime < ? AND stopTime > ?))\n        ORDER BY startTime ASC\n    ");
                try {
                    statement2.bindText(1, channelId);
                    statement2.bindLong(2, from);
                    statement2.bindLong(3, to);
                    statement2.bindLong(4, from);
                    // Parameters 4 and 5 both take from: they test startTime < from and stopTime >
                    // from.
                    statement2.bindLong(5, from);
                    // Column positions are resolved once before the loop; a missing column throws
                    // here, before any row is read.
                    int channelIdIndex = CoreUtils.getColumnIndexOrThrow(statement2, "channelId");
                    int startTimeIndex = CoreUtils.getColumnIndexOrThrow(statement2, "startTime");
                    int stopTimeIndex = CoreUtils.getColumnIndexOrThrow(statement2, "stopTime");
                    int titleIndex = CoreUtils.getColumnIndexOrThrow(statement2, "title");
                    int descriptionIndex = CoreUtils.getColumnIndexOrThrow(statement2, "description");
                    int categoryIndex = CoreUtils.getColumnIndexOrThrow(statement2, "category");
                    int iconUrlIndex = CoreUtils.getColumnIndexOrThrow(statement2, "iconUrl");
                    ArrayList arrayList = new ArrayList();
                    while (statement2.step()) {
                        // Only description, category and iconUrl are checked for SQL NULL; the
                        // other columns are read directly.
                        arrayList.add(new EpgEntity(statement2.getText(channelIdIndex), statement2.getLong(startTimeIndex), statement2.getLong(stopTimeIndex), statement2.getText(titleIndex), statement2.isNull(descriptionIndex) ? null : statement2.getText(descriptionIndex), statement2.isNull(categoryIndex) ? null : statement2.getText(categoryIndex), statement2.isNull(iconUrlIndex) ? null : statement2.getText(iconUrlIndex)));
                    }
                    statement2.close();
                    return arrayList;
                } catch (Throwable error2) {
                    statement2.close();
                    throw error2;
                }
            default:
                long rangeEnd = this.first;
                long rangeStart = this.second;
                String excludedChannelId = this.text;
                SQLiteConnection dbConnection3 = (SQLiteConnection) obj;
                // Overlap test: a timer from 10 to 20 overlaps a range from 15 to 30 because 10 <
                // 30 and 20 > 15, while one ending exactly at the range start does not.
                SQLiteStatement statement3 = dbConnection3.prepare("\n        SELECT * FROM program_timers \n        WHERE startTime < ? AND stopTime > ? \n        AND channelId != ?\n    ");
                try {
                    statement3.bindLong(1, rangeEnd);
                    statement3.bindLong(2, rangeStart);
                    // Timers on this channel are excluded, so only clashes with other channels are
                    // returned.
                    statement3.bindText(3, excludedChannelId);
                    int idIndex = CoreUtils.getColumnIndexOrThrow(statement3, "id");
                    int timerChannelIdIndex = CoreUtils.getColumnIndexOrThrow(statement3, "channelId");
                    int channelNameIndex = CoreUtils.getColumnIndexOrThrow(statement3, "channelName");
                    int channelNumberIndex = CoreUtils.getColumnIndexOrThrow(statement3, "channelNumber");
                    int streamUrlIndex = CoreUtils.getColumnIndexOrThrow(statement3, "streamUrl");
                    int programTitleIndex = CoreUtils.getColumnIndexOrThrow(statement3, "programTitle");
                    int timerStartIndex = CoreUtils.getColumnIndexOrThrow(statement3, "startTime");
                    int timerStopIndex = CoreUtils.getColumnIndexOrThrow(statement3, "stopTime");
                    int createdAtIndex = CoreUtils.getColumnIndexOrThrow(statement3, "createdAt");
                    ArrayList arrayList2 = new ArrayList();
                    while (statement3.step()) {
                        // channelNumber is read as a long and narrowed to int.
                        arrayList2.add(new TimerEntity(statement3.getLong(idIndex), statement3.getText(timerChannelIdIndex), statement3.getText(channelNameIndex), (int) statement3.getLong(channelNumberIndex), statement3.getText(streamUrlIndex), statement3.getText(programTitleIndex), statement3.getLong(timerStartIndex), statement3.getLong(timerStopIndex), statement3.getLong(createdAtIndex)));
                    }
                    statement3.close();
                    return arrayList2;
                } catch (Throwable error3) {
                    statement3.close();
                    throw error3;
                }
        }
    }
}
