/*
 * A suspend-state holder for fetchProgramsPage: when resumed, it stores the value passed in, marks
 * its label and calls the client method again with itself as the continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ResumeContinuation2 extends Continuation2 {
    public Object result;
    public int label;
    public final PlayerApiClient2 client;

    public ResumeContinuation2(PlayerApiClient2 playerApiClient2, Continuation continuation) {
        super(continuation);
        this.client = playerApiClient2;
    }

    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Setting the sign bit keeps the lower label bits as they were.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.client.fetchProgramsPage(null, 0L, 0, this);
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        // A finished result is boxed through ResultBoxing, while the suspended marker is passed up
        // unchanged.
        return ResultBoxing.boxResult(outcome);
    }
}
