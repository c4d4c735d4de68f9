/*
 * Stores the state of a suspended emit call so that SuspendStateMachine.emit can resume where it
 * paused.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation2 extends ContinuationImpl {

    public int label;

    public Object result;

    public final SuspendStateMachine owner;

    public SuspendContinuation2(SuspendStateMachine owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Sets the sign bit of label while keeping the lower bits before the value is handed back
        // to emit, which is entered again with this continuation and a null first argument.
        this.label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }

}
