/*
 * Mutable record for one media sample: a slice of data given by offset and size, a presentation
 * time, a track index and an end-of-stream flag.
 */
package unnamed;

public final class FrameData {
    public boolean isEndOfStream;
    public byte[] data;
    public int offset;
    public long presentationTimeUs;
    public int size;
    public byte trackIndex;
}
