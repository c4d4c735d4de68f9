package unnamed;

import com.selsavel.player.data.local.dao.EpgDao;
import com.selsavel.player.data.local.entity.EpgEntity;

import java.util.ArrayList;
import java.util.List;

public final class SyncContext implements EpgDao {
    public final InsertAdapter adapter;
    public final AppDatabase2 database;

    /**
     * Maps the current row to an EpgEntity. channelId and title are required. Missing time columns
     * read as 0, and an absent or NULL description, category or iconUrl reads as null.
     */
    public static EpgEntity readEntity(DbStatement _stmt) {
        int _columnIndexOfChannelId = StatementHelpers.columnIndexOf(_stmt, "channelId");
        int _columnIndexOfStartTime = StatementHelpers.columnIndexOf(_stmt, "startTime");
        int _columnIndexOfStopTime = StatementHelpers.columnIndexOf(_stmt, "stopTime");
        int _columnIndexOfTitle = StatementHelpers.columnIndexOf(_stmt, "title");
        int _columnIndexOfDescription = StatementHelpers.columnIndexOf(_stmt, "description");
        int _columnIndexOfCategory = StatementHelpers.columnIndexOf(_stmt, "category");
        int _columnIndexOfIconUrl = StatementHelpers.columnIndexOf(_stmt, "iconUrl");
        if (_columnIndexOfChannelId != -1) {
            String _tmpChannelId = _stmt.getString(_columnIndexOfChannelId);
            long _tmpStartTime = _columnIndexOfStartTime == -1 ? 0L : _stmt.getLong(_columnIndexOfStartTime);
            long _tmpStopTime = _columnIndexOfStopTime != -1 ? _stmt.getLong(_columnIndexOfStopTime) : 0L;
            if (_columnIndexOfTitle != -1) {
                String _tmpTitle = _stmt.getString(_columnIndexOfTitle);
                String _tmpDescription = _columnIndexOfDescription == -1 || _stmt.isNull(_columnIndexOfDescription) ? null : _stmt.getString(_columnIndexOfDescription);
                String _tmpCategory = _columnIndexOfCategory == -1 || _stmt.isNull(_columnIndexOfCategory) ? null : _stmt.getString(_columnIndexOfCategory);
                String _tmpIconUrl = _columnIndexOfIconUrl != -1 && !_stmt.isNull(_columnIndexOfIconUrl) ? _stmt.getString(_columnIndexOfIconUrl) : null;
                return new EpgEntity(_tmpChannelId, _tmpStartTime, _tmpStopTime, _tmpTitle, _tmpDescription, _tmpCategory, _tmpIconUrl);
            }
            ErrorUtils.fail("Missing column 'title' for a NON-NULL value, column not found in result.");
        } else {
            ErrorUtils.fail("Missing column 'channelId' for a NON-NULL value, column not found in result.");
        }
        return null;
    }

    public SyncContext(AppDatabase2 database) {
        this.database = database;
        this.adapter = new InsertAdapter(4);
    }

    @Override
    public final void cacheEpgEntries(ArrayList list) {
        // A blocking call that refuses the main thread and an open transaction. It runs on the
        // bound transaction context if present, otherwise on the empty context.
        DaoCoroutineAction action = new DaoCoroutineAction(this, 6, list);
        AppDatabase2 appDatabase2 = this.database;
        appDatabase2.checkNotMainThread();
        appDatabase2.checkNoActiveTransaction();
        // Null means no transaction context is bound, and EMPTY is used instead.
        CoroutineCtx queryCoroutineContext = (CoroutineCtx) appDatabase2.transactionContext.get();
        CoroutineCtx context = queryCoroutineContext == null ? EmptyContexts.EMPTY : queryCoroutineContext;
        CoroutineHelpers.runBlockingTask(new CoroutineTaskLambda(context, appDatabase2, action, null, 3));
    }

    @Override
    public final Object refreshEpg(String channelId, ArrayList programs, RefreshContinuation continuation) {
        RefreshTransaction transaction = new RefreshTransaction(this, channelId, programs, null);
        Object result = BooleanBoxes.performInTransaction(this.database, transaction, continuation);
        // A suspension marker is passed up unchanged; any completed result is replaced by Unit.
        if (result == SuspendMarkers.COROUTINE_SUSPENDED) {
            return result;
        }
        return UnitValue.INSTANCE;
    }

    @Override
    public final Object insertEpgPrograms(List programs, EpgWriteContinuation continuation) {
        // Calls that end in Unit pass false, true; calls that return the raw result pass true,
        // false.
        Object result = BooleanBoxes.performSuspending(continuation, new DaoCoroutineAction(this, 7, programs), this.database, false, true);
        if (result == SuspendMarkers.COROUTINE_SUSPENDED) {
            return result;
        }
        return UnitValue.INSTANCE;
    }

    @Override
    public final Object deleteEpgForChannel(String channelId, EpgWriteContinuation continuation) {
        Object result = BooleanBoxes.performSuspending(continuation, new DeleteChannelQuery(channelId, 0), this.database, false, true);
        if (result == SuspendMarkers.COROUTINE_SUSPENDED) {
            return result;
        }
        return UnitValue.INSTANCE;
    }

    @Override
    public final Object deleteExpiredEpg(BaseContinuation continuation) {
        Object result = BooleanBoxes.performSuspending(continuation, new StatementQuery(2), this.database, false, true);
        if (result == SuspendMarkers.COROUTINE_SUSPENDED) {
            return result;
        }
        return UnitValue.INSTANCE;
    }

    @Override
    public final Object deleteAllEpg(BaseContinuation continuation) {
        return BooleanBoxes.performSuspending(continuation, new StatementQuery(3), this.database, true, false);
    }

    @Override
    public final Object loadEpgForChannels(String first, String second, long from, long to, EpgLoadTask continuation) {
        // ChannelsQuery takes its arguments in a different order than this method receives them.
        return BooleanBoxes.performSuspending(continuation, new ChannelsQuery(from, first, second, to), this.database, true, false);
    }

    @Override
    public final Object loadEpgForChannelsAt(List channelIds, long time, ChannelsAtContinuation continuation) {
        // Emits one placeholder per id so that every id is bound as a parameter; e.g. 3 ids give
        // IN (?,?,?). An empty list yields IN ().
        StringBuilder sb = new StringBuilder("\n        SELECT * FROM epg \n        WHERE channelId IN (");
        int size = channelIds.size();
        for (int i = 0; i < size; i++) {
            sb.append("?");
            if (i < size - 1) {
                sb.append(",");
            }
        }
        // A program matches when startTime <= time < stopTime: it has started and not yet ended.
        String sql = sb.append(") \n        AND startTime <= ? AND stopTime > ?\n    ").toString();
        return BooleanBoxes.performSuspending(continuation, new ChannelsAtQuery(sql, channelIds, size, time), this.database, true, false);
    }

    @Override
    public final PanelViews observeEpgNow(long from, long to, String channelId) {
        return CoroutineUtils.createFlow(this.database, new String[]{"epg"}, new TimeRangeQuery(1, from, to, channelId));
    }

    @Override
    public final Object loadEpgSchedule(String channelId, long time, ScheduleContinuation continuation) {
        return BooleanBoxes.performSuspending(continuation, new ChannelTimeQuery(channelId, time, 8), this.database, true, false);
    }

    @Override
    public final Object loadEpgSummary(String channelId, long time, SummaryContinuation continuation) {
        return BooleanBoxes.performSuspending(continuation, new ChannelTimeQuery(channelId, time, 7), this.database, true, false);
    }

    @Override
    public final Object loadEpgNext(String channelId, long time, NextContinuation continuation) {
        return BooleanBoxes.performSuspending(continuation, new ChannelTimeQuery(channelId, time, 6), this.database, true, false);
    }

    @Override
    public final Object loadEpgProgram(String channelId, long time, ProgramContinuation continuation) {
        return BooleanBoxes.performSuspending(continuation, new ChannelTimeQuery(channelId, time, 9), this.database, true, false);
    }

    @Override
    public final Object loadEpgRange(String channelId, long from, long to, int count, EpgLoadTask continuation) {
        return BooleanBoxes.performSuspending(continuation, new LoadRangeQuery(channelId, from, to, count, this), this.database, true, false);
    }

    @Override
    public final Object loadEpgByTime(long time, EpgDownloadCoroutine continuation) {
        Object result = BooleanBoxes.performSuspending(continuation, new TimeQuery(13, time), this.database, false, true);
        if (result == SuspendMarkers.COROUTINE_SUSPENDED) {
            return result;
        }
        return UnitValue.INSTANCE;
    }

    @Override
    public final Object countEpgEntries(BaseContinuation continuation) {
        Object result = BooleanBoxes.performSuspending(continuation, new StatementQuery(4), this.database, false, true);
        if (result == SuspendMarkers.COROUTINE_SUSPENDED) {
            return result;
        }
        return UnitValue.INSTANCE;
    }

    @Override
    public final Object observeEpgPrograms(ProgramsContinuation continuation) {
        return BooleanBoxes.performSuspending(continuation, new StatementQuery(5), this.database, true, false);
    }
}
