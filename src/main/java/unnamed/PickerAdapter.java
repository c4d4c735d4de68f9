/*
 * Shows PickerItem rows in a RecyclerView whose row views are built in code. submit replaces the
 * rows, and setSelected moves the highlight. A click passes the item's own index to the listener
 * rather than its list position. The highlight follows selected, while the text colour follows
 * each item's current flag.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Rows of the settings value picker (panel_value_picker); the selected row is highlighted, a click applies it. */
public final class PickerAdapter extends RecyclerView.Adapter<PickerAdapter.Holder> {
    public final PickerSelectListener listener;
    public final ArrayList items = new ArrayList();
    /**
     * -1 means no row is highlighted. Any index is accepted, but only rows inside the list are
     * redrawn.
     */
    public int selected = -1;

    public PickerAdapter(PickerSelectListener listener) {
        this.listener = listener;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView label;

        public Holder(TextView label) {
            super(label);
            this.label = label;
        }
    }

    public final void submit(List list) {
        items.clear();
        items.addAll(list);
        // Redraws every row but keeps selected, so after a shorter list arrives it may point past
        // the end until it is set again.
        notifyDataSetChanged();
    }

    public final void setSelected(int index) {
        int previous = selected;
        selected = index;
        // Both the old and the new row are redrawn. For example, moving from 2 to 5 with 4 rows
        // redraws only row 2, and 5 is stored without a visible highlight.
        if (previous >= 0 && previous < items.size()) {
            notifyItemChanged(previous);
        }
        if (index >= 0 && index < items.size()) {
            notifyItemChanged(index);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView label = new TextView(parent.getContext());
        float density = parent.getResources().getDisplayMetrics().density;
        label.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        // Padding and corner radius are given in dp and converted by density, so at density 2, 16
        // dp becomes 32 px.
        label.setPadding((int) (16 * density), (int) (10 * density), (int) (16 * density), (int) (10 * density));
        label.setGravity(Gravity.CENTER_VERTICAL);
        label.setTextSize(15.0f);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(8 * density);
        label.setBackground(background);
        return new Holder(label);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        PickerItem item = (PickerItem) items.get(position);
        holder.label.setText(item.label);
        boolean isSelected = position == selected;
        GradientDrawable background = (GradientDrawable) holder.label.getBackground();
        background.setColor(isSelected ? 441486591 : 0);
        // A stroke width of 0 removes the border on unselected rows. This is needed because a
        // recycled holder keeps its drawable's last colour and stroke.
        background.setStroke(isSelected ? 2 : 0, -867136257);
        // The stored value keeps the accent colour when the selection moves away from it.
        holder.label.setTextColor(item.current ? -11497217 : -1249548);
        // The listener is set again on each bind, so a recycled row reports the item it now shows.
        holder.label.setOnClickListener(v -> listener.onSelect(item.index));
    }
}
