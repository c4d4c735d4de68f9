/*
 * Job handler that runs the wrapped function at most once, however many times or from however many
 * threads invoke is called.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import kotlin.jvm.functions.Function1;

public final class InvokeOnceHandler extends JobHandlerNode {
    public static final AtomicIntegerFieldUpdater INVOKED_UPDATER =
            AtomicIntegerFieldUpdater.newUpdater(InvokeOnceHandler.class, "_invoked$volatile");

    /**
     * Stays 0 until the first invoke; INVOKED_UPDATER flips it to 1 atomically.
     */
    private volatile int _invoked$volatile;

    public final Function1 handler;

    public InvokeOnceHandler(Function1 job) {
        this.handler = job;
    }

    @Override
    public final boolean isOnCancelling() {
        return true;
    }

    @Override
    public final void invoke(Throwable th) {
        // Only the caller that wins the 0-to-1 swap runs the handler; every later call sees 1 and
        // returns.
        if (InvokeOnceHandler.INVOKED_UPDATER.compareAndSet(this, 0, 1)) {
            handler.invoke(th);
        }
    }
}
