/*
 * Wraps a Channel as a ListItem so channels can sit in a mixed list. Equality and hash come only
 * from the channel, so two items for equal channels count as the same row.
 */
package unnamed;

import com.selsavel.player.data.model.Channel;

/** A channel row of a mixed list. */
public final class ChannelListItem implements ListItem {
    public final Channel channel;

    public ChannelListItem(Channel channel) {
        this.channel = channel;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null and for other ListItem kinds, so those never equal a
        // channel row.
        return o instanceof ChannelListItem && ((ChannelListItem) o).channel.equals(channel);
    }

    @Override
    public int hashCode() {
        return channel.hashCode();
    }
}
