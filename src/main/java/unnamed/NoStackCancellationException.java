package unnamed;

import java.util.concurrent.CancellationException;

/**
 * Cancellation exception that skips capturing a stack trace, leaving it empty, which makes
 * instances cheap to create.
 */
public final class NoStackCancellationException extends CancellationException {
    public NoStackCancellationException(String message) {
        super(message);
    }

    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
