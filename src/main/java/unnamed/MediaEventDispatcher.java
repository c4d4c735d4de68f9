/*
 * Fans events out to registered listener entries. Each entry's listener is handed, with the event,
 * to a RemoveCallbackTask and posted to that entry's handler through ArrayUtil.postOrRun. The two
 * notify helpers build the load-data record and event, then share this fan-out.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MediaEventDispatcher {
    public final MediaPeriodKey mediaPeriodId;
    /**
     * Iterating a CopyOnWriteArrayList walks a snapshot, so entries added or removed during a pass
     * don't affect it.
     */
    public final CopyOnWriteArrayList listeners;
    public final int windowIndex;

    public MediaEventDispatcher(CopyOnWriteArrayList listeners, int windowIndex, MediaPeriodKey mediaPeriodId) {
        this.listeners = listeners;
        this.windowIndex = windowIndex;
        this.mediaPeriodId = mediaPeriodId;
    }

    public void notifyListeners(ListenerEvent sender) {
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ListenerEntry entry = (ListenerEntry) iterator.next();
            Object listener = entry.listener;
            ArrayUtil.postOrRun(entry.handler, new RemoveCallbackTask(sender, 25, listener));
        }
    }

    public void notifyLoadError(LoadEventData loadEventInfo, int mediaLoadDataType, IOException exception, boolean wasCanceled) {
        // The same converted value fills both time fields of the load data.
        long unsetTime = ArrayUtil.usToMs(-9223372036854775807L);
        LoadDataInfo loadData = new LoadDataInfo(mediaLoadDataType, -1, null, 0, null, unsetTime, unsetTime);
        notifyListeners(new LoadErrorEvent(this, loadEventInfo, loadData, exception, wasCanceled));
    }

    public void notifyReadingStarted(int state, long startTimeMs, long endTimeMs) {
        // Both times go through ArrayUtil.usToMs before being stored.
        LoadDataInfo loadData = new LoadDataInfo(1, state, null, 3, null, ArrayUtil.usToMs(startTimeMs), ArrayUtil.usToMs(endTimeMs));
        MediaPeriodKey mediaPeriodId2 = mediaPeriodId;
        // getClass throws NullPointerException when there is no period id, so no listener is
        // notified in that case.
        mediaPeriodId2.getClass();
        notifyListeners(new ReadingStartedEvent(this, mediaPeriodId2, loadData));
    }
}
