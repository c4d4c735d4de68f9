/*
 * Stores the suspended state for SuspendOwner: three data slots, a job reference, a SyncEngine and
 * a label. invokeSuspend saves the resume value, sets the top bit of label and then re-enters
 * owner.invoke with this object.
 */
package unnamed;

public final class ContinuationState extends Continuation2 {
    public Object data0;
    public Object data1;
    public Object data2;
    public ObjectRef job;
    public SyncEngine next;
    public Object result;
    public int label;
    public final SuspendOwner owner;

    public ContinuationState(SuspendOwner suspendOwner, Continuation2 next) {
        super(next);
        this.owner = suspendOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.invoke(null, this);
    }
}
