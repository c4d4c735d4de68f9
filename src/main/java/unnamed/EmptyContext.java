/*
 * Exposes the empty coroutine context as a static field: the context that adds no dispatcher, job
 * or other element.
 */
package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;

/** The code's name for kotlin.coroutines.EmptyCoroutineContext. */
public final class EmptyContext {
    public static final EmptyCoroutineContext INSTANCE = EmptyCoroutineContext.INSTANCE;

    private EmptyContext() {
    }
}
