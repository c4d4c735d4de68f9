/*
 * Wraps an okio Sink so that IOExceptions from write, flush and close are caught, recorded in
 * failed and passed to errorHandler instead of propagating.
 */
package unnamed;

import java.io.IOException;

import kotlin.jvm.functions.Function1;
import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

public final class SafeForwardingSink extends ForwardingSink {
    /**
     * Set by any caught failure and never cleared; only write checks it, so flush and close still
     * reach the delegate afterwards.
     */
    public boolean failed;
    public final Function1<IOException, ?> errorHandler;

    public SafeForwardingSink(Sink sink, Function1<IOException, ?> handleEvents) {
        super(sink);
        this.errorHandler = handleEvents;
    }

    // After the first failure, further data is discarded instead of written.
    @Override
    public final void write(Buffer source, long byteCount) throws IOException {
        if (this.failed) {
            // skip drains byteCount bytes from source, so the caller sees them consumed as if they
            // had been written.
            source.skip(byteCount);
            return;
        }
        try {
            delegate().write(source, byteCount);
        } catch (IOException e) {
            this.failed = true;
            // The exception is handed to the handler and not rethrown.
            this.errorHandler.invoke(e);
        }
    }

    @Override
    public final void flush() {
        try {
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
