/*
 * Continuation for fetchChannelsPage of HttpClientFactory2: on resume it stores the result, sets
 * the sign bit of label, and calls fetchChannelsPage again with itself, passing the suspension
 * marker through and wrapping any other value in a Result.
 */
package unnamed;

public final class SuspendingContinuation extends Continuation2 {
    public Object result;
    public int label;
    public final HttpClientFactory2 this$0;

    public SuspendingContinuation(HttpClientFactory2 this$0, Continuation2 continuation) {
        super(continuation);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object o = this.this$0.fetchChannelsPage(null, 0, 0L, null, this);
        if (o == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return o;
        }
        return new Result(o);
    }
}
