/*
 * Packs eleven unrelated actions into one sd0 implementation, chosen by caseIndex at construction.
 * owner and argument are stored as Object and cast inside a(Object) to the types that case
 * expects. Most cases treat the call's parameter as a DbConnection and run one insert, insert-all
 * or update through a DAO adapter, or run raw SQL. Case 8 treats the parameter as a Throwable and
 * case 9 as a StreamState2. Each case returns Unit.INSTANCE except the default, which returns
 * insertForId's result. An index paired with the wrong owner or argument types fails with
 * ClassCastException only when a runs.
 */
package unnamed;

import com.selsavel.player.data.local.entity.ArchiveBookmarkEntity;
import com.selsavel.player.data.local.entity.AudioOutputModePrefEntity;
import com.selsavel.player.data.local.entity.AudioTrackPrefEntity;
import com.selsavel.player.data.local.entity.ChannelEntity;
import com.selsavel.player.data.local.entity.TimerEntity;
import com.selsavel.player.data.model.ServerOption;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DaoCoroutineAction implements sd0 {
    public final Object argument;
    public final Object owner;
    /**
     * Values 0 to 9 pick a matching case; any other value, negatives included, falls through to
     * the timer insert.
     */
    public final int caseIndex;

    public DaoCoroutineAction(Object obj, int i, Object obj2) {
        this.caseIndex = i;
        this.owner = obj;
        this.argument = obj2;
    }

    @Override
    public final Object a(Object obj) {
        switch (this.caseIndex) {
            case 0:
                ArchiveBookmarkDao archiveBookmarkDao = (ArchiveBookmarkDao) this.owner;
                ArchiveBookmarkEntity archiveBookmarkEntity = (ArchiveBookmarkEntity) this.argument;
                DbConnection dbConnection = (DbConnection) obj;
                // getClass() only forces a NullPointerException on a null connection before the
                // adapter is reached; each connection case repeats this check.
                dbConnection.getClass();
                archiveBookmarkDao.adapter.insert(dbConnection, archiveBookmarkEntity);
                return Unit.INSTANCE;
            case 1:
                AudioOutputModeDao audioOutputModeDao = (AudioOutputModeDao) this.owner;
                AudioOutputModePrefEntity audioOutputModePrefEntity = (AudioOutputModePrefEntity) this.argument;
                DbConnection dbConnection2 = (DbConnection) obj;
                dbConnection2.getClass();
                audioOutputModeDao.adapter.insert(dbConnection2, audioOutputModePrefEntity);
                return Unit.INSTANCE;
            case 2:
                AudioTrackDao audioTrackDao = (AudioTrackDao) this.owner;
                AudioTrackPrefEntity audioTrackPrefEntity = (AudioTrackPrefEntity) this.argument;
                DbConnection dbConnection3 = (DbConnection) obj;
                dbConnection3.getClass();
                audioTrackDao.adapter.insert(dbConnection3, audioTrackPrefEntity);
                return Unit.INSTANCE;
            case 3:
                String sql = (String) this.owner;
                List list = (List) this.argument;
                DbConnection dbConnection4 = (DbConnection) obj;
                dbConnection4.getClass();
                DbStatement statement = dbConnection4.prepare(sql);
                // The try/finally closes the statement even when a bind or execute throws.
                try {
                    Iterator it = list.iterator();
                    // SQL parameter positions start at 1, so a list [5, 9] binds 5 at position 1
                    // and 9 at position 2; each element must be a Number, and it is bound through
                    // its longValue.
                    int i = 1;
                    while (it.hasNext()) {
                        statement.bindLong(i, ((Number) it.next()).longValue());
                        i++;
                    }
                    statement.execute();
                } finally {
                    statement.close();
                }
                return Unit.INSTANCE;
            case 4:
                ChannelDao channelDao = (ChannelDao) this.owner;
                List list2 = (List) this.argument;
                DbConnection dbConnection5 = (DbConnection) obj;
                dbConnection5.getClass();
                channelDao.insertAdapter.insertAll(dbConnection5, list2);
                return Unit.INSTANCE;
            case 5:
                ChannelDao channelDao2 = (ChannelDao) this.owner;
                ChannelEntity channelEntity = (ChannelEntity) this.argument;
                DbConnection dbConnection6 = (DbConnection) obj;
                dbConnection6.getClass();
                channelDao2.updateAdapter.update(dbConnection6, channelEntity);
                return Unit.INSTANCE;
            case 6:
                SyncContext syncContext = (SyncContext) this.owner;
                ArrayList arrayList = (ArrayList) this.argument;
                DbConnection dbConnection7 = (DbConnection) obj;
                dbConnection7.getClass();
                // Cases 6 and 7 differ only in casting the argument to ArrayList or to List; both
                // pass the collection to the same insertAll.
                syncContext.adapter.insertAll(dbConnection7, arrayList);
                return Unit.INSTANCE;
            case 7:
                SyncContext syncContext2 = (SyncContext) this.owner;
                List list3 = (List) this.argument;
                DbConnection dbConnection8 = (DbConnection) obj;
                dbConnection8.getClass();
                syncContext2.adapter.insertAll(dbConnection8, list3);
                return Unit.INSTANCE;
            case 8:
                HandlerHost handlerHost = (HandlerHost) this.owner;
                RemoveCallbackTask removeCallbackTask = (RemoveCallbackTask) this.argument;
                // The Throwable is never read; whatever it holds, the task is taken off the
                // handler's queue so it will not run later.
                Throwable error = (Throwable) obj;
                handlerHost.handler.removeCallbacks(removeCallbackTask);
                return Unit.INSTANCE;
            case 9:
                // Builds a SyncServerJob from the controller, the incoming StreamState2 and the
                // stored ServerOption, then passes it with the controller's scope to e62.B.
                e62.B(((OnboardingController) this.owner).scope, null, null, new SyncServerJob((OnboardingController) this.owner, (StreamState2) obj, (ServerOption) this.argument, null, 1), 3);
                return Unit.INSTANCE;
            default:
                TimerDao timerDao = (TimerDao) this.owner;
                TimerEntity timerEntity = (TimerEntity) this.argument;
                DbConnection dbConnection9 = (DbConnection) obj;
                dbConnection9.getClass();
                // Unlike the other cases, the adapter's return value becomes a's result.
                return timerDao.adapter.insertForId(dbConnection9, timerEntity);
        }
    }
}
