package unnamed;

import androidx.media3.exoplayer.dash.manifest.RangedUri;
import androidx.media3.exoplayer.dash.manifest.SegmentBase.MultiSegmentBase;

import java.util.List;

/**
 * The code's name for media3's dash SegmentBase.MultiSegmentBase, as a superclass (same constructor);
 * startNumber is its getFirstSegmentNum(), whose field is package-private.
 */
public abstract class SegmentBase extends MultiSegmentBase {
    public final long startNumber;

    public SegmentBase(RangedUri initialization, long timescale, long presentationTimeOffset, long startNumber, long duration, List segmentTimeline, long availabilityTimeOffsetUs, long timeShiftBufferDepthUs, long periodStartUnixTimeUs) {
        super(initialization, timescale, presentationTimeOffset, startNumber, duration, segmentTimeline, availabilityTimeOffsetUs, timeShiftBufferDepthUs, periodStartUnixTimeUs);
        // Read back after super() has stored it. Being final, it keeps the constructor's
        // startNumber for the object's whole life.
        this.startNumber = getFirstSegmentNum();
    }
}
