package unnamed;

import com.selsavel.player.MainActivity;

/** Kind 1 (activity): after the context menu deleted something the channel list is reloaded; kind 3 (search): clears the search history. */
public final class Action implements ValueHandler {
    public final int kind;
    public final Object owner;

    public Action(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value) {
        // Any kind other than 1 is taken as the search kind. The owner must match the kind, or the
        // cast throws.
        if (kind == 1) {
            ((MainActivity) owner).reloadChannels();
        } else {
            ((SearchController) owner).clearHistory();
        }
        return kotlin.Unit.INSTANCE;
    }
}
