/*
 * Timed buffer with a sequence number that can be compared, giving a total order for sorting
 * tasks.
 */
package unnamed;

public final class ScheduledTask extends TimedBuffer implements Comparable {
    @Override
    public final int compareTo(Object other) {
        ScheduledTask other_ = (ScheduledTask) other;
        // Buffers without flag 4 sort first; otherwise by time, then by sequence number.
        if (this.hasFlag(4) != other_.hasFlag(4)) {
            if (!this.hasFlag(4)) return -1;
        } else {
            long delta = this.timeUs - other_.timeUs;
            // Equal times fall back to the sequence number. For example, two tasks at time 1000
            // with sequences 3 and 5 give -2, so sequence 3 sorts first.
            if (delta == 0) delta = this.sequenceNumber - other_.sequenceNumber;
            if (delta == 0) return 0;
            if (delta <= 0) return -1;
        }
        return 1;
    }

    public long sequenceNumber;
}
