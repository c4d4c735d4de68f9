package unnamed;

import java.util.concurrent.Executor;

/**
 * Runs each task on a new thread started at once, with no pool or queue.
 */
public final class NewThreadExecutor implements Executor {
    @Override
    public final void execute(Runnable runnable) {
        new Thread(runnable).start();
    }
}
