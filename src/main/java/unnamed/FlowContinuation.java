/*
 * Continuation for FlowSource.await. On resumption it keeps the incoming value, sets the sign bit
 * of label and calls await(false, this) again, so await continues from the step recorded in label.
 */
package unnamed;

public final class FlowContinuation extends Continuation2 {

    public boolean savedFlag;

    public TaskHandle savedHandle;

    public Object result;

    public int label;

    public final FlowSource flowSource;

    public FlowContinuation(FlowSource flowSource, Continuation2 continuation) {
        super(continuation);
        this.flowSource = flowSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as being resumed
        this.label |= Integer.MIN_VALUE;
        return this.flowSource.await(false, this);
    }
}
