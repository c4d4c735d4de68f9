/*
 * Routes one list-row callback to its owner according to kind: the constructor fixes the kind and
 * the owner, and invoke casts the owner to the type that kind needs and passes the value on. The
 * cast happens only inside the matching case, so an owner of the wrong type fails with
 * ClassCastException when a row fires, not at construction. Every call returns Unit, and an
 * unknown kind does nothing.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row handlers of the lists: kind 1 hands an audio-popup row to the popup, kind 6 opens a search
 * result, kind 7 keeps the focused search row in view, kind 9 picks a sort profile.
 */
public final class Mapper implements ValueHandler {
    public final int kind;
    public final Object owner;

    public Mapper(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 1:
                ((StateProcessor) owner).onItemClick(value);
                break;
            case 6:
                ((SearchController) owner).openResult(value);
                break;
            case 7:
                ((RecyclerView) ((ChannelItemBinding) owner).channelList).scrollToPosition(((Number) value).intValue());
                break;
            case 9: {
                PanelController panel = (PanelController) owner;
                // Any value that is not a ProfileItem is ignored, with no selection and no
                // refresh.
                if (value instanceof ProfileItem) {
                    panel.viewModel.selectProfile(((ProfileItem) value).id);
                    MenuAdapter adapter = (MenuAdapter) panel.adapter;
                    int position = -1;
                    for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                        // Rows match by identity, not equals, and the loop runs to the end. If the
                        // same object sits in two rows, the later index wins. If there is no
                        // match, or no adapter, focusedPosition stays as it was.
                        if (adapter.getItem(i) == value) {
                            position = i;
                        }
                    }
                    if (position >= 0) {
                        adapter.focusedPosition = position;
                    }
                    panel.refresh();
                }
                break;
            }
            default:
        }
        return kotlin.Unit.INSTANCE;
    }
}
