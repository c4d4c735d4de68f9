package unnamed;

/**
 * Immutable pair of start and end times; NONE uses the same sentinel value for both bounds.
 */
public final class TimeRange {
    public static final TimeRange NONE = new TimeRange(-9223372036854775807L, -9223372036854775807L);

    public TimeRange(long l, long l2) {
        this.start = l;
        this.end = l2;
    }

    public final long start;
    public final long end;
}
