package unnamed;

import com.selsavel.player.data.model.Channel;

import java.util.Objects;

/** A row of the channel list: the channel, whether it is the one playing and whether it is locked (adult). */
public final class ChannelItem {
    public final Channel channel;
    public final boolean current;
    public final boolean locked;

    public ChannelItem(Channel channel, boolean current, boolean locked) {
        this.channel = channel;
        this.current = current;
        this.locked = locked;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ChannelItem)) {
            return false;
        }
        ChannelItem other = (ChannelItem) o;
        // Equal only when all three fields match, so rows that differ just in playing or locked
        // state are not equal. channel must be non-null.
        return current == other.current && locked == other.locked && channel.equals(other.channel);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares.
        return Objects.hash(channel, current, locked);
    }
}
