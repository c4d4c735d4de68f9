/*
 * A DiffUtil item callback shared by several list adapters. The kind passed in picks which field
 * counts as item identity, while content equality always falls back to equals. In kinds 0, 1 and
 * 5, two items of different types are never the same item.
 */
package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import com.selsavel.player.data.model.Channel;

import java.util.Objects;

/** Item identity of the list adapters, chosen by kind. */
public final class DiffCallback extends DiffUtil.ItemCallback<Object> {
    public final int kind;

    public DiffCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        switch (kind) {
            case 0:
                // channel rows: same channel id
                if (oldItem instanceof ChannelItem && newItem instanceof ChannelItem) {
                    // A ChannelItem and a bare Channel with the same id never match, since each
                    // check needs both items of one type.
                    return ((ChannelItem) oldItem).channel.getId() == ((ChannelItem) newItem).channel.getId();
                }
                return oldItem instanceof Channel && newItem instanceof Channel
                        && ((Channel) oldItem).getId() == ((Channel) newItem).getId();
            // Identity here is the category name, compared with Objects.equals, so two categories
            // with null names count as the same item.
            case 1:
                // category rows: same category id
                return oldItem instanceof CategoryItem && newItem instanceof CategoryItem
                        && Objects.equals(((CategoryItem) oldItem).name, ((CategoryItem) newItem).name);
            case 3:
                // menu, option and context rows: same id
                if (oldItem instanceof BaseItem && newItem instanceof BaseItem) {
                    // The type checks run in order and the first matching pair of types decides;
                    // pairs of any other types fall back to equals at the end.
                    return Objects.equals(((BaseItem) oldItem).id, ((BaseItem) newItem).id);
                }
                if (oldItem instanceof MenuEntry && newItem instanceof MenuEntry) {
                    return Objects.equals(((MenuEntry) oldItem).item.getId(), ((MenuEntry) newItem).item.getId());
                }
                if (oldItem instanceof ProfileItem && newItem instanceof ProfileItem) {
                    return ((ProfileItem) oldItem).id == ((ProfileItem) newItem).id;
                }
                return Objects.equals(oldItem, newItem);
            // Kind 5 reuses CategoryItem but matches on the icon resource, so two categories
            // sharing an icon count as one cell.
            case 5:
                // icon picker cells: same icon
                return oldItem instanceof CategoryItem && newItem instanceof CategoryItem
                        && ((CategoryItem) oldItem).iconRes == ((CategoryItem) newItem).iconRes;
            // Kinds 2, 4 and any other value use plain equality, so the identity check and the
            // content check agree.
            default:
                return Objects.equals(oldItem, newItem);
        }
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        // Contents match only when equals says so; for a type without its own equals, that is
        // reference identity, so a new object is always rebound.
        return Objects.equals(oldItem, newItem);
    }
}
