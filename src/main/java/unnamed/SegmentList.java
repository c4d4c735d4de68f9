/*
 * Gives a segment index backed by an explicit list of segment URIs for a DASH representation. The
 * segment count is the list size whatever the period duration. Segment numbers map to list
 * positions by subtracting startNumber.
 */
package unnamed;

import androidx.media3.exoplayer.dash.manifest.RangedUri;
import androidx.media3.exoplayer.dash.manifest.Representation;

import java.util.List;

public final class SegmentList extends SegmentBase {
    public final List segments;

    public SegmentList(RangedUri segment, long timescale, long presentationTimeOffset, long startNumber, long duration, List list, long periodStartUnixTimeUs, List segments, long availabilityStartTimeUnixMs, long timeShiftBufferDepthUs) {
        super(segment, timescale, presentationTimeOffset, startNumber, duration, list, periodStartUnixTimeUs, availabilityStartTimeUnixMs, timeShiftBufferDepthUs);
        this.segments = segments;
    }

    @Override // unnamed.SegmentBase
    public final long getSegmentCount(long periodDuration) {
        // periodDuration is ignored because the list fixes the count.
        return this.segments.size();
    }

    @Override // unnamed.SegmentBase
    public final RangedUri getSegmentUrl(Representation representation, long segmentNumber) {
        // With startNumber 1, segment 3 maps to index 2; a number below startNumber yields a
        // negative index.
        return (RangedUri) this.segments.get((int) (segmentNumber - this.startNumber));
    }

    @Override // unnamed.SegmentBase
    public final boolean isExplicit() {
        return true;
    }
}
