package unnamed;

/**
 * Wraps an exception thrown by a dispatcher while dispatching (kotlinx.coroutines.DispatchException,
 * which only kotlinx-coroutines 1.10 serves); originalCause is what the dispatcher threw.
 */
public final class DispatchException extends Exception {
    public final Throwable originalCause;

    /**
     * super(originalCause) makes getCause() return it and uses its toString() as the message.
     */
    public DispatchException(Throwable originalCause) {
        super(originalCause);
        this.originalCause = originalCause;
    }
}
