/*
 * Data access for the epg table, written directly against SQLiteConnection. Reads go through read
 * with the read-only flag and no transaction, writes through write with a writable transaction,
 * and the two blocking inserts call DBUtil.performBlocking directly. Most queries come from
 * listQuery or writeQuery. These return a connection function that prepares its SQL, binds
 * arguments in order through bindArgs, steps and closes the statement; listQuery maps each row
 * with readEntity. Two insert adapters share one column order and differ only in their conflict
 * verb.
 */
package unnamed;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.selsavel.player.data.local.dao.EpgDao;
import com.selsavel.player.data.local.entity.EpgEntity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;

public final class SyncContext implements EpgDao {
    /**
     * On a key conflict the stored row is replaced by the new one.
     */
    public final EntityInsertAdapter<EpgEntity> adapter;
    /**
     * On a key conflict the stored row is kept and the new one is skipped.
     */
    public final EntityInsertAdapter<EpgEntity> ignoreAdapter;
    public final RoomDatabase database;

    /**
     * Columns are looked up by name, and -1 means the result lacks that column. channelId and
     * title are required and throw IllegalStateException when absent. Missing times become 0.
     * Description, category and iconUrl become null when the column is absent or SQL NULL, so a
     * result with only channelId and title yields times 0 and three nulls.
     */
    public static EpgEntity readEntity(SQLiteStatement _stmt) {
        int _columnIndexOfChannelId = StatementHelpers.columnIndexOf(_stmt, "channelId");
        int _columnIndexOfStartTime = StatementHelpers.columnIndexOf(_stmt, "startTime");
        int _columnIndexOfStopTime = StatementHelpers.columnIndexOf(_stmt, "stopTime");
        int _columnIndexOfTitle = StatementHelpers.columnIndexOf(_stmt, "title");
        int _columnIndexOfDescription = StatementHelpers.columnIndexOf(_stmt, "description");
        int _columnIndexOfCategory = StatementHelpers.columnIndexOf(_stmt, "category");
        int _columnIndexOfIconUrl = StatementHelpers.columnIndexOf(_stmt, "iconUrl");
        if (_columnIndexOfChannelId != -1) {
            String _tmpChannelId = _stmt.getText(_columnIndexOfChannelId);
            long _tmpStartTime = _columnIndexOfStartTime == -1 ? 0L : _stmt.getLong(_columnIndexOfStartTime);
            long _tmpStopTime = _columnIndexOfStopTime != -1 ? _stmt.getLong(_columnIndexOfStopTime) : 0L;
            if (_columnIndexOfTitle != -1) {
                String _tmpTitle = _stmt.getText(_columnIndexOfTitle);
                String _tmpDescription = _columnIndexOfDescription == -1 || _stmt.isNull(_columnIndexOfDescription) ? null : _stmt.getText(_columnIndexOfDescription);
                String _tmpCategory = _columnIndexOfCategory == -1 || _stmt.isNull(_columnIndexOfCategory) ? null : _stmt.getText(_columnIndexOfCategory);
                String _tmpIconUrl = _columnIndexOfIconUrl != -1 && !_stmt.isNull(_columnIndexOfIconUrl) ? _stmt.getText(_columnIndexOfIconUrl) : null;
                return new EpgEntity(_tmpChannelId, _tmpStartTime, _tmpStopTime, _tmpTitle, _tmpDescription, _tmpCategory, _tmpIconUrl);
            }
            throw new IllegalStateException("Missing column 'title' for a NON-NULL value, column not found in result.");
        } else {
            throw new IllegalStateException("Missing column 'channelId' for a NON-NULL value, column not found in result.");
        }
    }

    public SyncContext(RoomDatabase database) {
        this.database = database;
        this.adapter = new EpgInsertAdapter("INSERT OR REPLACE");
        this.ignoreAdapter = new EpgInsertAdapter("INSERT OR IGNORE");
    }

    /**
     * Inserts EpgEntity rows with the given verb as the statement prefix.
     */
    private static final class EpgInsertAdapter extends EntityInsertAdapter<EpgEntity> {
        private final String verb;

        EpgInsertAdapter(String verb) {
            this.verb = verb;
        }

        @Override
        protected String createQuery() {
            // The column order here fixes the bind positions 1 to 7 used in bind.
            return verb + " INTO `epg` (`channelId`,`startTime`,`stopTime`,`title`,`description`,`category`,`iconUrl`) VALUES (?,?,?,?,?,?,?)";
        }

        @Override
        protected void bind(SQLiteStatement statement, EpgEntity entity) {
            statement.bindText(1, entity.channelId);
            statement.bindLong(2, entity.startTime);
            statement.bindLong(3, entity.stopTime);
            statement.bindText(4, entity.title);
            // The three optional columns go through bindNullable, so a null field is stored as SQL
            // NULL.
            bindNullable(statement, 5, entity.description);
            bindNullable(statement, 6, entity.category);
            bindNullable(statement, 7, entity.iconUrl);
        }
    }

    private static void bindNullable(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindText(index, value);
        }
    }

    /**
     * Runs sql with the arguments bound in order (String or Number) and reads every row.
     */
    private static Function1<SQLiteConnection, List<EpgEntity>> listQuery(String sql, Object... args) {
        // The statement is prepared each time the function runs, so one function, such as the one
        // behind observeEpgNow's Flow, can re-run freshly. The finally block closes it even if
        // readEntity throws.
        return connection -> {
            SQLiteStatement statement = connection.prepare(sql);
            try {
                bindArgs(statement, args);
                List<EpgEntity> result = new ArrayList<>();
                while (statement.step()) {
                    result.add(readEntity(statement));
                }
                return result;
            } finally {
                statement.close();
            }
        };
    }

    /**
     * A single step runs the statement, and the function always yields Unit.
     */
    private static Function1<SQLiteConnection, Object> writeQuery(String sql, Object... args) {
        return connection -> {
            SQLiteStatement statement = connection.prepare(sql);
            try {
                bindArgs(statement, args);
                statement.step();
                return Unit.INSTANCE;
            } finally {
                statement.close();
            }
        };
    }

    /**
     * Positions are 1-based. Numbers, including int limits, are bound as long, and any other
     * non-null type fails the String cast with ClassCastException. For args ("a", 5) this binds
     * text "a" at 1 and 5L at 2.
     */
    private static void bindArgs(SQLiteStatement statement, Object... args) {
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof Number) {
                statement.bindLong(i + 1, ((Number) args[i]).longValue());
            } else {
                statement.bindText(i + 1, (String) args[i]);
            }
        }
    }

    private Object read(Function1 block, Continuation continuation) {
        // Read-only mode, no transaction.
        return DBUtil.performSuspending(this.database, true, false, block, continuation);
    }

    private Object write(Function1 block, Continuation continuation) {
        // Writable mode, inside a transaction.
        Object result = DBUtil.performSuspending(this.database, false, true, block, continuation);
        // The suspension marker must be returned unchanged so the caller suspends; otherwise the
        // block's result is discarded for Unit.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final void cacheEpgEntries(ArrayList<EpgEntity> list) {
        // A blocking call that refuses the main thread and an open transaction.
        DBUtil.performBlocking(this.database, false, true, connection -> {
            // Rows whose key already exists are skipped, keeping the stored version.
            this.ignoreAdapter.insert(connection, list);
            return Unit.INSTANCE;
        });
    }

    @Override
    public final void insertAll(List<EpgEntity> list) {
        DBUtil.performBlocking(this.database, false, true, connection -> {
            // Rows whose key already exists are replaced.
            this.adapter.insert(connection, list);
            return Unit.INSTANCE;
        });
    }

    /**
     * The interface's default implementation runs with this DAO and the transaction's continuation
     * c, not the outer one.
     */
    @Override
    public final Object refreshEpg(String channelId, ArrayList<EpgEntity> programs, Continuation<? super Unit> continuation) {
        // Delete and insert run in one transaction.
        return DBUtil.performInTransactionSuspending(this.database,
                (Function1<Continuation<? super Unit>, Object>) c -> EpgDao.DefaultImpls.refreshEpg(this, channelId, programs, c),
                continuation);
    }

    @Override
    public final Object insertEpgPrograms(List<EpgEntity> programs, Continuation<? super Unit> continuation) {
        // write takes a raw Function1, hence the cast of connection.
        return write(connection -> {
            this.adapter.insert((SQLiteConnection) connection, programs);
            return Unit.INSTANCE;
        }, continuation);
    }

    @Override
    public final Object deleteEpgForChannel(String channelId, Continuation<? super Unit> continuation) {
        return write(writeQuery("DELETE FROM epg WHERE channelId = ?", channelId), continuation);
    }

    /**
     * Example: if strftime yields 1000 seconds, rows with stopTime below 1000000 are deleted.
     */
    @Override
    public final Object deleteExpiredEpg(Continuation<? super Unit> continuation) {
        // stopTime is in milliseconds, strftime('%s') in seconds.
        return write(writeQuery("DELETE FROM epg WHERE stopTime < strftime('%s', 'now') * 1000"), continuation);
    }

    @Override
    public final Object deleteAllEpg(Continuation<? super Unit> continuation) {
        return write(writeQuery("DELETE FROM epg"), continuation);
    }

    @Override
    public final Object deleteEpgOlderThan(long time, Continuation<? super Unit> continuation) {
        // Strict comparison: a row whose stopTime equals time is kept.
        return write(writeQuery("DELETE FROM epg WHERE stopTime < ?", time), continuation);
    }

    @Override
    public final Object deleteEpgBefore(String channelId, long time, Continuation<? super Unit> continuation) {
        return write(writeQuery("DELETE FROM epg WHERE channelId = ? AND stopTime < ?", channelId, time), continuation);
    }

    /**
     * Matches either channel id; both startTime bounds are inclusive, and results are in ascending
     * start order.
     */
    @Override
    public final Object loadEpgForChannels(String channelName, String channelCode, long startTime, long endTime, Continuation<? super List<EpgEntity>> continuation) {
        return read(listQuery("SELECT * FROM epg WHERE (channelId = ? OR channelId = ?) AND startTime >= ? AND startTime <= ? ORDER BY startTime ASC",
                channelName, channelCode, startTime, endTime), continuation);
    }

    @Override
    public final Object loadEpgForChannelsAt(List<String> channelIds, long time, Continuation<? super List<EpgEntity>> continuation) {
        // One placeholder per id, comma-separated: three ids give "?,?,?". The two time
        // placeholders follow the list.
        StringBuilder sb = new StringBuilder("\n        SELECT * FROM epg \n        WHERE channelId IN (");
        int size = channelIds.size();
        for (int i = 0; i < size; i++) {
            sb.append("?");
            if (i < size - 1) {
                sb.append(",");
            }
        }
        String sql = sb.append(") \n        AND startTime <= ? AND stopTime > ?\n    ").toString();
        // Arguments must follow placeholder order: the ids, then time twice. For ids [a, b] and
        // time 500 this gives [a, b, 500, 500]. A program from 400 to 600 matches, and one ending
        // at 500 does not.
        Object[] args = new Object[size + 2];
        for (int i = 0; i < size; i++) {
            args[i] = channelIds.get(i);
        }
        args[size] = time;
        args[size + 1] = time;
        return read(listQuery(sql, args), continuation);
    }

    /**
     * The Flow re-runs the query when the epg table changes. A row matches when it overlaps the
     * window: it ends after startTime and starts before endTime.
     */
    @Override
    public final Flow<List<EpgEntity>> observeEpgNow(long startTime, long endTime, String channelId) {
        return FlowUtil.createFlow(this.database, false, new String[]{"epg"},
                listQuery("SELECT * FROM epg WHERE channelId = ? AND stopTime > ? AND startTime < ? ORDER BY startTime ASC", channelId, startTime, endTime));
    }

    /**
     * Reads every row once, in ascending start order; no Flow is involved.
     */
    @Override
    public final Object observeEpgPrograms(Continuation<? super List<EpgEntity>> continuation) {
        return read(listQuery("SELECT * FROM epg ORDER BY startTime ASC"), continuation);
    }

    @Override
    public final Object loadEpgByTime(long time, Continuation<? super List<EpgEntity>> continuation) {
        // Programs airing at time on any channel, in no defined order.
        return read(listQuery("SELECT * FROM epg WHERE startTime <= ? AND stopTime > ?", time, time), continuation);
    }

    @Override
    public final Object loadEpgSummary(String channelId, long startTime, Continuation<? super List<EpgEntity>> continuation) {
        // Returns at most one row: the earliest-starting program that ends after startTime.
        return read(listQuery("SELECT * FROM epg WHERE channelId = ? AND stopTime > ? ORDER BY startTime ASC LIMIT 1", channelId, startTime), continuation);
    }

    @Override
    public final Object loadEpgProgram(String channelId, long time, Continuation<? super List<EpgEntity>> continuation) {
        // The program covering time. If several overlap, the one that started last wins.
        return read(listQuery("SELECT * FROM epg WHERE channelId = ? AND startTime <= ? AND stopTime > ? ORDER BY startTime DESC LIMIT 1", channelId, time, time), continuation);
    }

    @Override
    public final Object loadEpgNext(String channelId, long time, Continuation<? super List<EpgEntity>> continuation) {
        // Starts strictly after time, so a program beginning exactly at time is excluded.
        return read(listQuery("SELECT * FROM epg WHERE channelId = ? AND startTime > ? ORDER BY startTime ASC LIMIT 1", channelId, time), continuation);
    }

    @Override
    public final Object loadEpgRange(String channelId, long startTime, long endTime, int limit, Continuation<? super List<EpgEntity>> continuation) {
        // Overlap test as in observeEpgNow, capped by limit, which bindArgs binds as a long.
        return read(listQuery("SELECT * FROM epg WHERE channelId = ? AND stopTime > ? AND startTime < ? ORDER BY startTime ASC LIMIT ?", channelId, startTime, endTime, limit), continuation);
    }

    @Override
    public final Object countEpgEntries(Continuation<? super Integer> continuation) {
        return read((Function1<SQLiteConnection, Integer>) connection -> {
            SQLiteStatement statement = connection.prepare("SELECT COUNT(*) FROM epg");
            try {
                // COUNT(*) returns one row even for an empty table; the 0 fallback covers a
                // missing row, and the cast narrows the long to int.
                return statement.step() ? (int) statement.getLong(0) : 0;
            } finally {
                statement.close();
            }
        }, continuation);
    }

    @Override
    public final Object rebuildSearchIndex(Continuation<? super Unit> continuation) {
        // Inserting 'rebuild' into the full-text table's own column makes SQLite rebuild that
        // index.
        return write(writeQuery("INSERT INTO epg_fts(epg_fts) VALUES('rebuild')"), continuation);
    }

    @Override
    public final Object searchPrograms(String query, int limit, Continuation<? super List<EpgEntity>> continuation) {
        // The query string goes to MATCH unchanged, so full-text syntax in it is interpreted. Rows
        // join on epg.rowid equal to the index docid.
        return read(listQuery("SELECT epg.* FROM epg JOIN epg_fts ON epg.rowid = epg_fts.docid WHERE epg_fts MATCH ? ORDER BY epg.startTime ASC LIMIT ?",
                query, limit), continuation);
    }

    @Override
    public final Object getProgramAt(long time, String channelId, Continuation<? super EpgEntity> continuation) {
        // Delegates to DatabaseQuery with channelId, time and 7; nextProgramAfter passes 6
        // instead.
        return read(new DatabaseQuery(channelId, time, 7), continuation);
    }

    @Override
    public final Object nextProgramAfter(long time, String channelId, Continuation<? super EpgEntity> continuation) {
        return read(new DatabaseQuery(channelId, time, 6), continuation);
    }
}
