package unnamed;

import java.util.List;
import com.google.common.collect.ImmutableList;
import androidx.media3.common.Format;
import androidx.media3.common.Player;

/**
 * Every Player call goes straight to the delegate. items is stored alongside it and is not
 * consulted by any of the forwarded calls.
 */
public final class ForwardingTimedPlayer implements Player {
    public final Player delegate;

    public final ImmutableList items;

    public ForwardingTimedPlayer(Player timedPlayer, List list) {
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
    public final boolean containsFormat(Format mediaFormat) {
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
