/*
 * Holds the resume data for a suspended SuspendStateMachine.emit call and re-enters that call when
 * resumed.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Continuation приостанавливаемого вызова SuspendStateMachine.invoke.
 */
public final class ResultSuspendState extends Continuation2 {

    public Object result;
    public int suspendFlags;
    public final SuspendStateMachine owner;

    public ResultSuspendState(SuspendStateMachine owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Stores the resumed value and sets the sign bit of suspendFlags, then calls owner.emit
        // with a null first argument and this continuation.
        this.suspendFlags |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
