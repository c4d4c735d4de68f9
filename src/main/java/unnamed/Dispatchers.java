package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.scheduling.DefaultScheduler;

/** The code's name for kotlinx.coroutines.Dispatchers, whose IO and DEFAULT Java reads as fields. */
public final class Dispatchers {
    public static final CoroutineDispatcher IO = kotlinx.coroutines.Dispatchers.getIO();
    /**
     * DEFAULT is the scheduler object itself, typed as DefaultScheduler rather than
     * CoroutineDispatcher.
     */
    public static final DefaultScheduler DEFAULT = DefaultScheduler.INSTANCE;

    private Dispatchers() {
    }
}
