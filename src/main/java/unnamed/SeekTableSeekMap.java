/*
 * Seek map for a stream whose header gives a duration, a bitrate, a data size and an optional
 * table of positions. d turns a byte position into microseconds by interpolating between table
 * entries. b reports seekability as whether the table is present, and a, c and e return stored
 * header values.
 */
package unnamed;

public final class SeekTableSeekMap implements ni1 {
    public final long dataStart;
    public final int minSeekBytes;
    public final long durationUs;
    public final int bitrate;
    public final long dataSize;
    public final long[] seekTable;
    public final long endPosition;

    public SeekTableSeekMap(long dataStart, int minSeekBytes, long durationUs, int bitrate, long dataSize, long[] seekTable) {
        this.dataStart = dataStart;
        this.minSeekBytes = minSeekBytes;
        this.durationUs = durationUs;
        this.bitrate = bitrate;
        this.dataSize = dataSize;
        this.seekTable = seekTable;
        // An unknown size, -1, leaves the end position at -1; otherwise start 1000 and size 5000,
        // for example, give 6000.
        this.endPosition = dataSize != -1 ? dataStart + dataSize : -1L;
    }

    @Override
    public final long e() {
        return this.durationUs;
    }

    @Override
    public final long a() {
        return this.endPosition;
    }

    @Override
    public final boolean b() {
        return this.seekTable != null;
    }

    @Override
    public final int c() {
        return this.bitrate;
    }

    // Interpolates the time between two entries of the 100-step seek table (offsets scaled to 256).
    @Override
    public final long d(long position) {
        long offset = position - this.dataStart;
        // Without a table, or at most minSeekBytes into the data, the time is 0.
        if (!b() || offset <= this.minSeekBytes) {
            return 0L;
        }
        long[] table = this.seekTable;
        table.getClass();
        double scaledOffset = (offset * 256.0d) / this.dataSize;
        // Example: a duration of 10,000,000 µs and index 10 give 1,000,000 and 1,100,000; with
        // table[10] = 20, table[11] = 30 and a scaled offset of 25, the fraction is 0.5, which
        // adds 50,000 for 1,050,000 µs.
        int index = ArrayUtil.e(table, (long) scaledOffset, true);
        long duration = this.durationUs;
        long timeBefore = (duration * index) / 100;
        long offsetBefore = table[index];
        long timeAfter = (duration * (index + 1)) / 100;
        // Index 99 is treated as the last entry, so 256, the scaled offset of the data's end,
        // serves as its upper bound; equal neighbours give fraction 0 instead of dividing by zero.
        long offsetAfter = index == 99 ? 256L : table[index + 1];
        double fraction = offsetBefore == offsetAfter ? 0.0d : (scaledOffset - offsetBefore) / (offsetAfter - offsetBefore);
        long rounded = Math.round(fraction * (timeAfter - timeBefore));
        long timeUs = timeBefore + rounded;
        return 0L + timeUs;
    }
}
