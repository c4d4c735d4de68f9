/*
 * Presents the payload of an HTTP/2 header block that is split across a frame and its CONTINUATION
 * frames as one byte stream. read returns bytes of the current frame until left reaches zero, then
 * skips that frame's padding. Reading ends when the last frame had the END_HEADERS flag (4).
 * Otherwise it reads the next 9-byte frame header and requires type 9 on the same stream id. The
 * fields keep the current frame's state between calls. close does nothing, so the underlying
 * source stays open.
 */
package unnamed;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ContinuationSource implements Source {
    public int flags;
    /**
     * Payload bytes of the current frame not yet handed out; 0 means the next call must read a new
     * frame header.
     */
    public int left;
    public int length;
    public int padding;
    public final BufferedSource source;
    public int streamId;

    public ContinuationSource(BufferedSource bufferedSource) {
        this.source = bufferedSource;
    }

    @Override
    public final Timeout timeout() {
        return this.source.timeout();
    }

    @Override
    public final void close() {
    }

    @Override
    public final long read(long byteCount, Buffer2 sink) {
        try {
            int previousStreamId;
            int newStreamId;
            sink.getClass();
            do {
                int remaining = this.left;
                BufferedSource bufferedSource = this.source;
                if (remaining != 0) {
                    // The read is capped at the bytes left in this frame, so the next frame's
                    // header is never returned as payload.
                    long read = bufferedSource.read(Math.min(byteCount, remaining), sink);
                    if (read == -1) {
                        return -1L;
                    }
                    this.left -= (int) read;
                    return read;
                }
                // The padding of the finished frame must be dropped before the next header can be
                // parsed.
                bufferedSource.skip(this.padding);
                this.padding = 0;
                if ((this.flags & 4) != 0) {
                    return -1L;
                }
                previousStreamId = this.streamId;
                // The frame header is a 24-bit length, then one type byte, one flags byte and a
                // 31-bit stream id.
                int readMedium = Util.readMedium(bufferedSource);
                this.length = readMedium;
                this.left = readMedium;
                int type = bufferedSource.readByte() & 255;
                this.flags = bufferedSource.readByte() & 255;
                Logger logger = Http2.logger;
                if (logger.isLoggable(Level.FINE)) {
                    FrameFormatter frameFormatter = Frames.formatter;
                    logger.fine(Frames.formatFrame(true, this.streamId, this.length, type, this.flags));
                }
                // The top bit of the id is the reserved bit, which is masked off before the ids
                // are compared.
                newStreamId = bufferedSource.readInt() & Integer.MAX_VALUE;
                this.streamId = newStreamId;
                // Only CONTINUATION frames may follow inside a header block, so any other type
                // ends the stream with an error.
                if (type != 9) {
                    throw new IOException(type + " != TYPE_CONTINUATION");
                }
            } while (newStreamId == previousStreamId);
            Diagnostics.log("TYPE_CONTINUATION streamId changed");
            throw new IOException("TYPE_CONTINUATION streamId changed");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
