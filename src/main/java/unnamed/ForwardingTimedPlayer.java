/*
 * Wraps a TimedPlayer and passes every readiness, position, duration, format and seek call
 * straight to it without changing arguments or results. Alongside the delegate it keeps the list
 * given at construction, held as an ImmutableList.
 */
package unnamed;

import java.util.List;

public final class ForwardingTimedPlayer implements TimedPlayer {
    public final TimedPlayer delegate;

    public final ImmutableList items;

    public ForwardingTimedPlayer(TimedPlayer timedPlayer, List list) {
        this.delegate = timedPlayer;
        this.items = ImmutableList.copyOf(list);
    }

    @Override
    public final boolean isReady() {
        return this.delegate.isReady();
    }

    @Override
    public final long getPositionUs() {
        return this.delegate.getPositionUs();
    }

    @Override
    public final boolean containsFormat(MediaFormat mediaFormat) {
        return this.delegate.containsFormat(mediaFormat);
    }

    @Override
    public final long getDurationUs() {
        return this.delegate.getDurationUs();
    }

    @Override
    public final void seekTo(long j) {
        this.delegate.seekTo(j);
    }
}
