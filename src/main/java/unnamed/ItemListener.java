package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Runs when the audio popup's new rows are committed (kind 8): the selected row is scrolled into view. */
public final class ItemListener implements Runnable {
    public final AudioTrackAdapter adapter;
    public final int kind;
    public final RecyclerView list;

    public ItemListener(AudioTrackAdapter adapter, int kind, RecyclerView list) {
        this.adapter = adapter;
        this.kind = kind;
        this.list = list;
    }

    @Override
    public final void run() {
        int position = adapter.selectedPosition;
        // A negative selection, or one past the committed list's end, scrolls nothing, because
        // scrollToPosition needs an existing row.
        if (position >= 0 && position < adapter.getItemCount()) {
            list.scrollToPosition(position);
        }
    }
}
