/*
 * Continuation for SuspendingPipeline.execute: on resume it stores the incoming value, sets
 * label's sign bit and calls execute with itself, returning that value as it is, suspension marker
 * included, with no wrapping.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendingContinuation3 extends Continuation2 {
    public int label;
    public final SuspendingPipeline owner;
    public Object result;

    public SuspendingContinuation3(SuspendingPipeline suspendOwner, Continuation continuation) {
        super(continuation);
        this.owner = suspendOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the call as a resumption of this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}
