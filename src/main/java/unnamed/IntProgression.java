package unnamed;

/** The code's name for kotlin.ranges.IntProgression; first and last are read as fields. */
public abstract class IntProgression extends kotlin.ranges.IntProgression {
    public final int first;
    public final int last;

    public IntProgression(int start, int endInclusive, int step) {
        super(start, endInclusive, step);
        // last is the stepped end, not endInclusive: 1..10 with step 2 gives 9.
        this.first = getFirst();
        this.last = getLast();
    }
}
