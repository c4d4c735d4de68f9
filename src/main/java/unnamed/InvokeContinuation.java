/*
 * Continuation that PlayerApiClient.fetchAuthSession uses to keep its state across suspensions. On
 * resume, it stores the result and calls fetchAuthSession again with itself so the saved label and
 * L$0/L$1 values are picked up. A suspension marker is passed straight through; any other value is
 * boxed by ResultBoxing.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class InvokeContinuation extends Continuation2 {
    public Object L$0;
    public Object L$1;
    public Object result;
    public int label;
    public final PlayerApiClient this$0;

    public InvokeContinuation(PlayerApiClient playerApiClient, Continuation continuation2) {
        super(continuation2);
        this.this$0 = playerApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags to fetchAuthSession that it is being resumed with this
        // continuation, not called fresh.
        this.label |= Integer.MIN_VALUE;
        Object fetchAuthSession = this.this$0.fetchAuthSession(null, this);
        if (fetchAuthSession == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetchAuthSession;
        }
        return ResultBoxing.boxResult(fetchAuthSession);
    }
}
