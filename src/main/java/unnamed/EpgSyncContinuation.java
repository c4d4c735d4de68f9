/*
 * Resume frame for the repository's EPG sync: it stores the result, sets label's top bit and calls
 * syncEpg again with itself, passing 0 and null for the other arguments.
 */
package unnamed;

public final class EpgSyncContinuation extends SuspendFrame {
    public long savedValue;
    public Object result;
    public int label;
    public final ChannelRepository repository;

    public EpgSyncContinuation(ChannelRepository channelRepository, SuspendFrame continuation) {
        super(continuation);
        this.repository = channelRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.syncEpg(0L, this, null);
    }
}
