/*
 * Packs two captured objects into one class that serves as four callback kinds. Each method casts
 * first and second to the types it expects. onResult turns a load's format into a pending format
 * on a metrics listener. accept forwards an indexed period and load data to a source listener.
 * score rates a codec against a format. subscribe wraps the dispatcher's event times and flags
 * into a bundle for a metrics listener. The stored pair must match the method called, or its casts
 * throw ClassCastException.
 */
package unnamed;

import android.content.Context;

public final class CallbackAdapter
implements ResultHandler,
EventHandler,
Scorer,
Acceptor {
    public final Object first;
    public final Object second;

    public CallbackAdapter(Object object, Object object2) {
        this.first = object;
        this.second = object2;
    }

    public void onResult(Object object) {
        EventInfo eventInfo = (EventInfo) this.first;
        LoadData loadData = (LoadData) this.second;
        MetricsListener listener = (MetricsListener) (PlayerListener) object;
        listener.getClass();
        PeriodId periodId = eventInfo.periodId;
        // Events without a period id are dropped, because the session id is derived from the
        // timeline and the period.
        if (periodId != null) {
            MediaFormat format = (MediaFormat) loadData.format;
            format.getClass();
            int reason = loadData.reason;
            SessionTracker tracker = listener.sessionTracker;
            Timeline timeline = eventInfo.timeline;
            periodId.getClass();
            String sessionId = tracker.sessionIdFor(timeline, periodId);
            PendingFormat pending = new PendingFormat(reason, 4, format, sessionId);
            int trackType = loadData.trackType;
            // Track types 0 and 2 both reach the video slot, 1 goes to audio and 3 to text; any
            // other type stores nothing. For example, trackType 0 skips both inner checks and
            // lands on pendingVideoFormat.
            if (trackType != 0) {
                if (trackType == 1) {
                    listener.pendingAudioFormat = pending;
                    return;
                }
                if (trackType != 2) {
                    if (trackType != 3) {
                        return;
                    }
                    listener.pendingTextFormat = pending;
                    return;
                }
            }
            listener.pendingVideoFormat = pending;
            return;
        }
    }

    public void accept(Object object) {
        IndexedPeriod indexedPeriod = (IndexedPeriod) this.first;
        LoadData loadData = (LoadData) this.second;
        ((SourceEventListener) object).report(indexedPeriod.index, indexedPeriod.period, loadData);
    }

    public int score(Object object) {
        Context context = (Context) this.first;
        MediaFormat format = (MediaFormat) this.second;
        CodecInfo codecInfo = (CodecInfo) object;
        String mimeType = codecInfo.mimeType;
        // A codec is considered only if its mime type equals the format's own type or the
        // alternative one from CodecSupport; otherwise the score is 0 before any support check
        // runs.
        if (!mimeType.equals(format.mimeType) && !mimeType.equals(CodecSupport.alternativeMimeType(format))) {
            return 0;
        }
        // The score is binary: 1 only when the codec supports the format (with the false flag
        // passed through) and is also compatible with it.
        if (codecInfo.isFormatSupported(context, format, false) && codecInfo.isCompatible(format)) {
            return 1;
        }
        return 0;
    }

    public void subscribe(Object object, FlagSet flags) {
        EventDispatcher dispatcher = (EventDispatcher) this.first;
        PlayerHandle player = (PlayerHandle) this.second;
        PlayerListener listener = (PlayerListener) object;
        // Event times are read from the dispatcher when the call is made and paired with the given
        // flags.
        EventsBundle events = new EventsBundle(flags, dispatcher.eventTimes);
        ((MetricsListener) listener).handleEvents(player, events);
    }
}
