/*
 * Draws each row as a plain white TextView; the highlight at selectedPosition is kept apart from
 * the check marks the items carry, and each move redraws only the rows it leaves and enters.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

/**
 * Rows of the audio popup: headers, a divider, the output modes and the audio tracks. selectedPosition is the row
 * the arrows move over (headers and the divider are skipped); OK or a click hands the row to the action.
 */
public final class AudioTrackAdapter extends ChangeListener {
    /**
     * Output modes match by id alone, so a changed label or check mark rebinds the same row in
     * place; other rows match only when equal.
     */
    public static final DiffUtil.ItemCallback DIFF = new DiffUtil.ItemCallback<Object>() {
        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            if (oldItem instanceof AudioOutputItem && newItem instanceof AudioOutputItem) {
                return ((AudioOutputItem) oldItem).id.equals(((AudioOutputItem) newItem).id);
            }
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            return oldItem.equals(newItem);
        }
    };

    public final Function1 action;
    /**
     * -1 means no highlight; a stored position past the end is ignored by setSelected's redraw and
     * makes selectedItem return null.
     */
    public int selectedPosition = -1;

    public AudioTrackAdapter(Function1 action) {
        super(DIFF);
        this.action = action;
    }

    public static boolean isSelectable(Object item) {
        return item instanceof AudioOutputItem || item instanceof AudioTrackItem;
    }

    /** Moves the selection by delta selectable rows; the first move with nothing selected lands on the first row. */
    public final void moveBy(int delta) {
        int count = getItemCount();
        int position = selectedPosition;
        if (position < 0) {
            // Starting just outside the list makes the first step test row 0 or the last row.
            position = delta > 0 ? -1 : count;
        }
        int step = delta > 0 ? 1 : -1;
        int remaining = Math.abs(delta);
        // Rows run header 0, modes 1 and 2, divider 3, header 4, track 5: from 2, moveBy(1) skips
        // 3 and 4 and lands on 5; from 5 it stays, as target keeps the last selectable row reached
        // or the old position.
        int target = selectedPosition;
        for (int i = position + step; i >= 0 && i < count && remaining > 0; i += step) {
            if (isSelectable(getItem(i))) {
                target = i;
                remaining--;
            }
        }
        setSelected(target);
    }

    /**
     * Old and new rows are both notified so the highlight moves; an out-of-range position is
     * stored but notifies nothing.
     */
    public final void setSelected(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        if (old >= 0 && old < getItemCount()) {
            notifyItemChanged(old);
        }
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position);
        }
    }

    /** The selected row, or null. */
    public final Object selectedItem() {
        int position = selectedPosition;
        return position >= 0 && position < getItemCount() ? getItem(position) : null;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setPadding(16, 10, 16, 10);
        view.setTextColor(0xFFFFFFFF);
        BaseViewHolder holder = new BaseViewHolder(view);
        view.setOnClickListener(v -> {
            // The position can be -1 when the holder has no current binding position, hence the
            // range check before getItem.
            int position = holder.getBindingAdapterPosition();
            if (position >= 0 && position < getItemCount() && isSelectable(getItem(position))) {
                action.invoke(getItem(position));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        Object item = getItem(position);
        String text;
        boolean checked = false;
        if (item instanceof AudioOutputItem) {
            AudioOutputItem output = (AudioOutputItem) item;
            text = output.label;
            checked = output.selected;
        } else if (item instanceof AudioTrackItem) {
            AudioTrack track = ((AudioTrackItem) item).track;
            // A track with displayLanguage "English", label "Main", codec "AC3" and channels "5.1"
            // reads "English – Main (AC3, 5.1)"; a null language shows as "?".
            StringBuilder label = new StringBuilder(track.displayLanguage != null ? track.displayLanguage : "?");
            if (track.label != null && !track.label.isEmpty()) {
                label.append(" \u2013 ").append(track.label);
            }
            if (track.hasCodec()) {
                label.append(" (").append(track.codec);
                if (track.channels != null) {
                    label.append(", ").append(track.channels);
                }
                label.append(')');
            }
            text = label.toString();
            checked = track.selected;
        } else if (item instanceof HeaderItem) {
            text = ((HeaderItem) item).title;
        } else {
            text = "";
        }
        view.setText(checked ? "\u2713 " + text : text);
        boolean divider = item instanceof DividerItem;
        // Height and padding are reset on every bind because a recycled view may have shown a
        // divider, which is drawn thin with 2-pixel padding.
        view.setMinHeight(0);
        view.setPadding(16, divider ? 2 : 10, 16, divider ? 2 : 10);
        // Dividers get a faint fill, the highlighted row a brighter one and other rows none;
        // headers are dimmed.
        view.setBackgroundColor(divider ? 0x33FFFFFF : position == selectedPosition ? 0x4DFFFFFF : 0);
        view.setAlpha(item instanceof HeaderItem ? 0.7f : 1.0f);
    }
}
