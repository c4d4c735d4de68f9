package unnamed;

import com.selsavel.player.data.model.Channel;

/** Kind 1: once the parental PIN is confirmed, the context menu's channel loses its adult mark. */
public final class RegexSequence implements ParentalPinRequest {
    public final ChannelContextMenu menu;
    public final int kind;
    public final Channel channel;

    public RegexSequence(ChannelContextMenu menu, int kind, Channel channel) {
        this.menu = menu;
        this.kind = kind;
        this.channel = channel;
    }

    @Override
    public void invoke() {
        // invoke only launches the change. The adult mark is cleared later on the menu's scope,
        // not before invoke returns.
        Coroutines.launch(menu.coroutineScope, null, null, new ChannelAdultCoroutine(menu, channel, null, kind), 3);
    }
}
