package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;

/** The code's name for kotlinx.coroutines.AbstractCoroutine, attached to the parent job of its context. */
public abstract class CoroutineBase extends AbstractCoroutine<Object> {
    public final CoroutineContext context;

    public CoroutineBase(CoroutineContext parentContext, boolean active) {
        // The first true attaches to the parent job. When active is false, the coroutine waits to
        // be started.
        super(parentContext, true, active);
        // This holds the parent context plus this coroutine as its job.
        this.context = getContext();
    }
}
