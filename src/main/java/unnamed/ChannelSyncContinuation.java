/*
 * Resume frame for a suspending emit call: it stores the resumed result, sets label's top bit
 * while keeping its lower bits, and calls the machine's emit again, passing itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChannelSyncContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SuspendStateMachine machine;

    public ChannelSyncContinuation(SuspendStateMachine suspendStateMachine, Continuation continuation) {
        super(continuation);
        this.machine = suspendStateMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.machine.emit(null, this);
    }
}
