package unnamed;

import androidx.media3.decoder.CryptoConfig;
import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.extractor.text.Subtitle;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One holder class for several uses (a counter, a list or map, a subtitle's cue list, a DRM error);
 * each method casts target to the type it expects, so an instance is only valid for the calls
 * matching how target was set.
 */
public class ProxyHolder implements Subtitle {
    public Object target;

    /**
     * kind picks the object stored in target; any kind not listed leaves target null.
     */
    public ProxyHolder(int kind) {
        switch (kind) {
            case 7:
                this.target = new AtomicInteger(0);
                return;
            case 10:
                this.target = new CopyOnWriteArrayList();
                return;
            case 16:
                this.target = new HashMap();
                return;
            case 19:
                this.target = new Object();
                return;
            case 27:
                this.target = new LinkedHashMap(5, 1.0f, false);
                return;
        }
    }

    public ProxyHolder(Object obj) {
       this.target = obj;
    }

    public ProxyHolder() {

    }

    public boolean requiresSecureDecoder(String mimeType) {
        return false;
    }

    public void onValueChanged(int value) {

    }

    public void onProgressChanged(int index, float progress) {

    }

    public void acquire(DrmSessionEventListener.EventDispatcher dispatcher) {

    }

    public void release(DrmSessionEventListener.EventDispatcher dispatcher) {

    }

    public void onPositionChanged(int position) {

    }

    public void onStateChanged(int state) {

    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    public int getState() {
        return 1;
    }

    public boolean playClearSamplesWithoutKeys() {
        return false;
    }

    @Override
    public List getCues(long timeUs) {
        // The same cue list applies at every non-negative time; negative times get no cues.
        if (timeUs >= 0) {
            return (List) this.target;
        }
        return Collections.EMPTY_LIST;
    }

    @Override
    public long getEventTime(int checkedMask) {
        Checks.checkArgument(checkedMask == 0);
        return 0;
    }

    /**
     * Index 0 marks the single event at time 0 for times before it; -1 means no later event.
     */
    @Override
    public int getNextEventTimeIndex(long timeUs) {
        if (timeUs < 0) {
            return 0;
        }
        return -1;
    }

    public UUID getSchemeUuid() {
        return MediaConstants.UUID_NIL;
    }

    public CryptoConfig getCryptoConfig() {
        return null;
    }

    public DrmSession.DrmSessionException getError() {
        return (DrmSession.DrmSessionException)target;
    }


}
