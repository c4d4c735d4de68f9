package unnamed;

import java.io.IOException;

/**
 * Write, flush and close errors go to errorHandler instead of being thrown. Once set, failed is
 * never reset.
 */
public final class SafeForwardingSink extends ForwardingSink {
    public boolean failed;
    public final Mapper errorHandler;

    public SafeForwardingSink(Sink sink, Mapper handleEvents) {
        super(sink);
        this.errorHandler = handleEvents;
    }

    // After the first failure, further data is discarded instead of written.
    @Override
    public final void write(long byteCount, Buffer2 source) {
        if (this.failed) {
            // Skipping consumes the bytes, so the caller's buffer drains just as if the write had
            // succeeded.
            source.skip(byteCount);
            return;
        }
        try {
            delegate.write(byteCount, source);
        } catch (IOException e) {
            this.failed = true;
            this.errorHandler.invoke(e);
        }
    }

    @Override
    public final void flush() {
        try {
            // Flush and close do not check failed, so they still reach the delegate after a write
            // error.
            super.flush();
        } catch (IOException e) {
            this.failed = true;
            this.errorHandler.invoke(e);
        }
    }

    @Override
    public final void close() {
        try {
            super.close();
        } catch (IOException e) {
            this.failed = true;
            this.errorHandler.invoke(e);
        }
    }
}
