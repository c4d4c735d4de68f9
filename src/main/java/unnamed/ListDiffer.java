/*
 * Extends AsyncListDiffer so adapters can read the shown list from a public field and submit a new
 * list with a commit callback.
 */
package unnamed;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** The adapters' AsyncListDiffer, with the shown list kept in currentList. */
public final class ListDiffer extends AsyncListDiffer<Object> {
    public List currentList;

    public ListDiffer(RecyclerView.Adapter adapter, DiffUtil.ItemCallback callback) {
        super(adapter, callback);
        currentList = getCurrentList();
        // Runs after each committed diff, so currentList matches what the adapter shows.
        addListListener((previous, current) -> currentList = current);
    }

    public final void submit(List list, Runnable commitCallback) {
        submitList(list, commitCallback);
    }
}
