/*
 * Coroutine that passes uncaught job exceptions, with its context, to
 * ResultKt.handleCoroutineException and then reports them as handled by returning true.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public class JobRef extends CoroutineBase {
    public JobRef(CoroutineContext coroutineContext, boolean active) {
        super(coroutineContext, active);
    }

    @Override
    public final boolean handleJobException(Throwable th) {
        ResultKt.handleCoroutineException(this.context, th);
        return true;
    }
}
