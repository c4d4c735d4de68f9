/*
 * Binds a mixed list of search rows with one holder type and tells the rows apart by each item's
 * class. It keeps its own highlighted position, separate from RecyclerView focus. Clicks are
 * resolved through the holder's current adapter position and routed by item class, and headers
 * ignore clicks. Highlight changes are redrawn with a "focus" payload, so only the focus styling
 * is reapplied rather than the whole row.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavel.player.R;
import com.selsavel.player.data.model.Channel;
import com.selsavel.player.data.model.EpgProgram;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Rows of the channel search (SearchController): section headers, channels, programmes, history
 * entries and "clear history". The handlers are: onResultClick with a clicked channel or
 * programme, onClearHistory with null, onSelect with the newly selected position, onHistoryClick
 * with the query of a history entry.
 */
public final class SearchAdapter extends ChangeListener {
    public final ValueHandler onResultClick;
    public final ValueHandler onClearHistory;
    public final ValueHandler onSelect;
    public final ValueHandler onHistoryClick;
    /**
     * -1 means no row is highlighted; setSelection updates it and onBindViewHolder compares each
     * position against it.
     */
    public int selectedPosition = -1;

    public SearchAdapter(ValueHandler onResultClick, ValueHandler onClearHistory, ValueHandler onSelect,
            ValueHandler onHistoryClick) {
        super(new DiffCallback(4));
        this.onResultClick = onResultClick;
        this.onClearHistory = onClearHistory;
        this.onSelect = onSelect;
        this.onHistoryClick = onHistoryClick;
    }

    /** A stored search query. */
    public static final class HistoryItem {
        public final String query;

        public HistoryItem(String query) {
            this.query = query;
        }

        @Override
        public boolean equals(Object o) {
            // Equality rests on the query text alone, so two entries with the same query are equal
            // and hash alike.
            return o instanceof HistoryItem && ((HistoryItem) o).query.equals(query);
        }

        @Override
        public int hashCode() {
            return query.hashCode();
        }
    }

    /** The row that clears the search history. */
    public static final class ClearHistoryItem {
        /**
         * The constructor is private, so this is the only instance, and identity comparison
         * matches it.
         */
        public static final ClearHistoryItem INSTANCE = new ClearHistoryItem();

        private ClearHistoryItem() {
        }
    }

    public enum ProgramState { NOW, FUTURE, ARCHIVE }

    /** A programme found by the search, with its channel. */
    public static final class ProgramRow {
        public final EpgProgram program;
        public final Channel channel;
        public final ProgramState state;

        public ProgramRow(EpgProgram program, Channel channel, ProgramState state) {
            this.program = program;
            this.channel = channel;
            this.state = state;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ProgramRow)) return false;
            ProgramRow other = (ProgramRow) o;
            // All three parts must match, so the same programme on the same channel in another
            // state is a different row.
            return program.equals(other.program) && channel.equals(other.channel) && state == other.state;
        }

        @Override
        public int hashCode() {
            return Objects.hash(program, channel, state);
        }
    }

    /**
     * One holder serves every row kind; FocusRow is given the title view id and provides the title
     * view and applyFocus used below.
     */
    static final class Holder extends FocusRow {
        final TextView subtitle;

        Holder(View view) {
            super(view, R.id.tvSearchTitle);
            subtitle = (TextView) view.findViewById(R.id.tvSearchSubtitle);
        }
    }

    /** Moves the highlight to position (-1: none) and redraws the old and the new row. */
    public final void setSelection(int position) {
        // The field is written before the comparison, and an unchanged position returns early, so
        // nothing is redrawn and onSelect is not called again.
        int previous = selectedPosition;
        selectedPosition = position;
        if (previous == position) {
            return;
        }
        // Bounds checks let -1, or a position past a shrunk list, through without a redraw; e.g.
        // moving from 3 to -1 redraws row 3 only and calls no onSelect.
        if (previous >= 0 && previous < getItemCount()) {
            notifyItemChanged(previous, "focus");
        }
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position, "focus");
            onSelect.invoke(position);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false);
        Holder holder = new Holder(view);
        view.setOnClickListener(v -> {
            // Read at click time because rows can shift after binding; a negative value (no
            // position) or one past the end is ignored.
            int position = holder.getBindingAdapterPosition();
            if (position < 0 || position >= getItemCount()) {
                return;
            }
            Object item = getItem(position);
            if (item instanceof HistoryItem) {
                onHistoryClick.invoke(((HistoryItem) item).query);
            } else if (item instanceof ClearHistoryItem) {
                onClearHistory.invoke(null);
            } else if (!(item instanceof HeaderItem)) {
                onResultClick.invoke(item);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Holder h = (Holder) holder;
        Object item = getItem(position);
        // Stays null for header, history and clear rows, which hides the subtitle below.
        String subtitle = null;
        if (item instanceof HeaderItem) {
            h.title.setText(((HeaderItem) item).title);
        } else if (item instanceof Channel) {
            Channel channel = (Channel) item;
            // E.g. number 5 and name "News" give "5  News", with two spaces between them.
            h.title.setText(channel.getNumber() + "  " + channel.getName());
            subtitle = channel.getGroup();
        } else if (item instanceof ProgramRow) {
            ProgramRow row = (ProgramRow) item;
            h.title.setText(row.program.getTitle());
            // Uses the device's default locale and time zone; e.g. a start at 14:30 on 3 May shows
            // "03.05 14:30", then two spaces and the channel name.
            SimpleDateFormat format = new SimpleDateFormat("dd.MM HH:mm", Locale.getDefault());
            subtitle = format.format(new Date(row.program.getStartTime())) + "  " + row.channel.getName();
        } else if (item instanceof HistoryItem) {
            h.title.setText(((HistoryItem) item).query);
        } else if (item instanceof ClearHistoryItem) {
            h.title.setText(R.string.search_clear_history);
        }
        // Set on every bind because holders are reused; otherwise a header could keep a previous
        // channel's group as its subtitle.
        h.subtitle.setText(subtitle);
        h.subtitle.setVisibility(subtitle == null || subtitle.isEmpty() ? View.GONE : View.VISIBLE);
        // Headers are dimmed to 60% opacity, and every other row is reset to full, again because
        // holders are reused.
        h.title.setAlpha(item instanceof HeaderItem ? 0.6f : 1.0f);
        h.applyFocus(position == selectedPosition);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List payloads) {
        // When the payloads include "focus", only the highlight is restyled; otherwise, e.g. an
        // empty list from a full change, the whole row is rebound.
        if (payloads.contains("focus")) {
            ((Holder) holder).applyFocus(position == selectedPosition);
            return;
        }
        onBindViewHolder(holder, position);
    }
}
