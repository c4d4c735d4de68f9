package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsavel.player.R;

import java.util.List;

/**
 * A vertical list of choices with one selected row (context menu items, option lists). A row is
 * a BaseItem (icon, title, check mark) or any value shown as text; OK or a click hands the row to
 * the listener.
 */
public final class OptionAdapter extends ChangeListener {
    public final ValueHandler listener;
    /**
     * Index into the current list, starting at 0. moveBy keeps it in range, but setSelected takes
     * the position as given.
     */
    public int selectedPosition;

    public OptionAdapter(ValueHandler listener) {
        super(new DiffCallback(3));
        this.listener = listener;
    }

    static final class Holder extends FocusRow {
        final ImageView icon;
        final TextView check;

        Holder(View view) {
            super(view, R.id.tvOptionTitle);
            icon = (ImageView) view.findViewById(R.id.ivOptionIcon);
            check = (TextView) view.findViewById(R.id.tvOptionCheck);
        }
    }

    /** Moves the selection to position and redraws the old and the new row. */
    public final void setSelected(int position) {
        int previous = selectedPosition;
        selectedPosition = position;
        // The same position triggers no redraw. Otherwise the "focus" payload makes the partial
        // bind restyle only these two rows.
        if (previous != position) {
            notifyItemChanged(previous, "focus");
            notifyItemChanged(position, "focus");
        }
    }

    /** Moves the selection by delta rows, kept inside the list. */
    public final void moveBy(int delta) {
        int size = getItemCount();
        if (size == 0) {
            return;
        }
        // Clamped, not wrapped: in a list of 5, delta -1 from row 0 stays at 0, and delta +10 from
        // row 2 lands on 4.
        setSelected(MathUtils.clamp(selectedPosition + delta, 0, size - 1));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option, parent, false);
        Holder holder = new Holder(view);
        view.setOnClickListener(v -> {
            // While the list changes, the position can be NO_POSITION (-1) or stale, hence the
            // range check before getItem.
            int position = holder.getBindingAdapterPosition();
            if (position >= 0 && position < getItemCount()) {
                setSelected(position);
                listener.invoke(getItem(position));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Holder h = (Holder) holder;
        Object item = getItem(position);
        if (item instanceof BaseItem) {
            BaseItem row = (BaseItem) item;
            // Holders are recycled, so a row without an icon (iconRes 0) hides the image view
            // rather than showing an earlier row's icon.
            h.icon.setVisibility(row.iconRes != 0 ? View.VISIBLE : View.GONE);
            if (row.iconRes != 0) {
                h.icon.setImageResource(row.iconRes);
            }
            h.title.setText(row.title);
            h.check.setVisibility(row.checked ? View.VISIBLE : View.GONE);
        } else {
            h.icon.setVisibility(View.GONE);
            h.title.setText(item instanceof HeaderItem ? ((HeaderItem) item).title : String.valueOf(item));
            h.check.setVisibility(View.GONE);
        }
        h.applyFocus(position == selectedPosition);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List payloads) {
        // A "focus" payload restyles only the highlight; any other payload falls through to a full
        // bind.
        if (payloads.contains("focus")) {
            ((Holder) holder).applyFocus(position == selectedPosition);
            return;
        }
        onBindViewHolder(holder, position);
    }
}
