/*
 * Resumption object for SuspendStateMachine.emit. invokeSuspend saves the delivered value, marks
 * label with its sign bit and calls emit(null, this) again, so the machine picks up where label
 * says it stopped.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendContinuation extends Continuation2 {

    public Object result;

    public int label;

    public final SuspendStateMachine stateMachine;

    public SuspendContinuation(SuspendStateMachine suspendStateMachine, Continuation continuation) {
        super(continuation);
        this.stateMachine = suspendStateMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as being resumed
        this.label |= Integer.MIN_VALUE;
        return this.stateMachine.emit(null, this);
    }
}
