/*
 * Declares codec operations over untyped input and output buffers, plus flush, release and output
 * start time.
 */
package unnamed;

public interface CodecAdapter {
    Object dequeueInputBuffer();

    Object dequeueOutputBuffer();

    void flush();

    String getName();

    void queueInputBuffer(Object inputBuffer);

    void release();

    void setOutputStartTimeUs(long outputStartTimeUs);
}
