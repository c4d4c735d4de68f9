/*
 * Continuation that re-enters the owner's fetchTvGuide when resumed: it stores the resume value,
 * sets the top bit of stateFlags, then reruns the call with itself as continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ResumeContinuation extends Continuation2 {
    public final PlayerApiClient2 owner;
    public Object result;
    public int stateFlags;

    public ResumeContinuation(PlayerApiClient2 owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateFlags |= 1 << 31;
        Object outcome = this.owner.fetchTvGuide(null, 0, this);
        // A suspension marker passes through unchanged; other results are boxed.
        if(outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }

        return ResultBoxing.boxResult(outcome);
    }
}
