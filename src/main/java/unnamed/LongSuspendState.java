/*
 * Holds the resume data for a suspended ChannelRepository.execute call and hands control back to
 * that call when resumed.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Continuation приостанавливаемого вызова ChannelRepository.execute.
 */
public final class LongSuspendState extends Continuation2 {

    public long savedValue;
    public Object result;
    public int suspendFlags;
    public final ChannelRepository owner;

    public LongSuspendState(ChannelRepository owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of suspendFlags before re-entering execute, with this object passed as
        // the continuation.
        this.suspendFlags |= Integer.MIN_VALUE;
        return this.owner.execute(0L, this);
    }
}
