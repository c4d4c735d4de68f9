/*
 * Turns a click on a list row into a call on the adapter's listener, choosing the adapter type by
 * kind. The click is dropped when the holder has no valid position. The adapter is then cast by
 * kind, so kind must match the adapter's real class or the click throws ClassCastException.
 */
package unnamed;

import android.view.View;

/** Click on a list row: hands the row's item to its adapter's listener (kind picks the adapter). */
public final class ClickListener implements View.OnClickListener {
    public final BaseViewHolder holder;
    public final ChangeListener adapter;
    public final int kind;

    public ClickListener(BaseViewHolder holder, ChangeListener adapter, int kind) {
        this.holder = holder;
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // The position is negative when the holder is not bound to an adapter position, and it can
        // be stale after the list shrinks; the range check below drops both cases.
        int position = holder.getBindingAdapterPosition();
        if (position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        Object item = adapter.getItem(position);
        // Kind 1 passes the row's category and kind 4 passes the item itself. Kind 5 stores the
        // position before calling the presenter, so the presenter already sees the new selection.
        // Any other kind ignores the click.
        switch (kind) {
            case 1:
                ((CategoryAdapter) adapter).categoryListener.invoke(((CategoryItem) item).category);
                return;
            case 4:
                ((ChannelAdapter) adapter).listener.invoke(item);
                return;
            case 5:
                ContextAdapter icons = (ContextAdapter) adapter;
                icons.position = position;
                icons.presenter.invoke(item);
                return;
            default:
                return;
        }
    }
}
