/*
 * Abstract base for a track built from an AudioFormat, a non-empty list, a TrackTiming and an
 * optional list. It keeps an immutable copy of the first list, and it stores the second as an
 * unmodifiable view, or an empty list when it is null. It asks the timing for a formatter and
 * converts the timing's timestamp from timescale units into millionths, rounding down.
 */
package unnamed;

import java.math.RoundingMode;
import java.util.Collections;
import java.util.List;
import com.google.common.collect.ImmutableList;

public abstract class TrackInfo {
    public final AudioFormat source;
    public final ImmutableList truncated;
    public final List uplinkReports;
    public final TrackFormatter view;
    public final long willDependOnChunk;

    public TrackInfo(AudioFormat audioFormat, List list, TrackTiming trackTiming, List list2) {
        // An empty list fails here before any field is set.
        Checks.checkArgument(!list.isEmpty());
        this.source = audioFormat;
        this.truncated = ImmutableList.copyOf(list);
        this.uplinkReports = list2 == null ? Collections.emptyList() : Collections.unmodifiableList(list2);
        // createFormatter receives this before subclass constructors have run, so subclass fields
        // are still unset at that point.
        this.view = trackTiming.createFormatter(this);
        long j = trackTiming.timestamp;
        long j2 = trackTiming.timescale;
        // Example: timestamp 45000 with timescale 90000 gives 500000.
        this.willDependOnChunk = ArrayUtil.scaleTimestamp(j, 1000000L, j2, RoundingMode.DOWN);
    }

    public abstract TrackFormatter createFormatter();

    public abstract TimeCalculator getConfig();

    public abstract String getLabel();
}
