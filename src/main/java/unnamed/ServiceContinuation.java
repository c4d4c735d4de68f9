/*
 * A continuation for SyncEngine.sync: when resumed, it records the result, sets the top bit of
 * label and calls sync again with false and itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ServiceContinuation extends Continuation2 {
    public SyncEngine savedEngine;
    public ActiveCallSynchronizer lockEntry;
    public boolean started;
    public Object result;
    public int label;
    public final SyncEngine engine;

    public ServiceContinuation(SyncEngine syncEngine, Continuation continuation) {
        super(continuation);
        this.engine = syncEngine;
    }

    public final Object invokeSuspend(Object object) {
        this.result = object;
        // label keeps its lower bits; only the sign bit is added.
        this.label |= Integer.MIN_VALUE;
        return SyncEngine.sync(this.engine, false, this);
    }
}
