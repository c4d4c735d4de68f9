/*
 * Keeps a RecyclerView adapter's rows in differ and answers both the adapter's and
 * ListController's item queries from differ.currentList, so both see the same rows.
 */
package unnamed;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** List adapter base: the items live in an AsyncListDiffer (differ). */
public abstract class ChangeListener extends RecyclerView.Adapter<BaseViewHolder> implements ListController {
    public final ListDiffer differ;

    protected ChangeListener(DiffUtil.ItemCallback callback) {
        this.differ = new ListDiffer(this, callback);
    }

    public Object getItem(int position) {
        return differ.currentList.get(position);
    }

    @Override
    public int getItemCount() {
        return differ.currentList.size();
    }

    /**
     * Delegates to the overridable getItemCount and getItem, so a subclass override such as
     * ChannelAdapter's getItem also changes what ListController callers get.
     */
    @Override
    public final int itemCount() {
        return getItemCount();
    }

    @Override
    public final Object itemAt(int position) {
        return getItem(position);
    }

    public void submitList(List list) {
        differ.submitList(list);
    }

    /** Redraws one row with a partial-bind payload ("focus", "drag"). */
    public final void notifyItem(Object payload, int position) {
        notifyItemChanged(position, payload);
    }
}
