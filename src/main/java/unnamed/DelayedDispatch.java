/*
 * A DelayedTask that, when run, passes its MessageToken to the continuation's E method; toString
 * adds the continuation to the base task's text.
 */
package unnamed;

public final class DelayedDispatch extends DelayedTask {
    public final CancellableContinuation dispatcher;
    public final MessageToken token;

    public DelayedDispatch(MessageToken messageToken, long time, CancellableContinuation cancellableContinuation) {
        super(time);
        this.token = messageToken;
        this.dispatcher = cancellableContinuation;
    }

    @Override
    public final void run() {
        this.dispatcher.E(this.token);
    }

    @Override
    public final String toString() {
        return super.toString() + this.dispatcher;
    }
}
