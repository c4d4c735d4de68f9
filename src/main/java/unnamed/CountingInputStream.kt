package unnamed

import java.io.FilterInputStream
import java.io.InputStream

/** Counts the bytes read from the stream; length is the expected total, for progress. */
class CountingInputStream(stream: InputStream, @JvmField val length: Long) : FilterInputStream(stream) {
    /**
     * Volatile, so a progress reader on another thread sees the latest count.
     */
    @JvmField
    @Volatile
    var bytesRead: Long = 0L

    override fun read(): Int {
        val b = super.read()
        // The -1 returned at end of stream is not counted.
        if (b >= 0) bytesRead++
        return b
    }

    /**
     * read(byte[]) in FilterInputStream goes through this overload, so those bytes are counted
     * once.
     */
    override fun read(b: ByteArray, off: Int, len: Int): Int {
        val n = super.read(b, off, len)
        // n is -1 at end of stream and can be 0, and neither adds anything.
        if (n > 0) bytesRead += n
        return n
    }

    override fun skip(n: Long): Long {
        // Skipped bytes count as consumed for progress.
        val skipped = super.skip(n)
        if (skipped > 0) bytesRead += skipped
        return skipped
    }
}
