/*
 * Binds EPG programme rows in a RecyclerView adapter and tracks one highlighted row. Items reach
 * it through the ChangeListener superclass and are diffed by Companion.DIFF, which treats two
 * programmes as one row when their start time and channel id match. Click and long-press listeners
 * resolve the current adapter position through programAt, so rows holding non-programme items, or
 * positions that are no longer valid, do nothing. setSelected redraws only the old and the new
 * row, and onBindViewHolder paints the highlight from focusedPosition.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;

import com.selsavel.player.R;
import com.selsavel.player.data.model.EpgProgram;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Programme list of the EPG panel: one row per ProgramItem (time, title, live/timer/bookmark/archive flags and the
 * live progress). A click, or OK through EpgPanelController, hands the programme to the action.
 */
public final class EpgAdapter extends ChangeListener {
    public static final Companion Companion = new Companion();

    public final ValueHandler action;
    // A long press hands the programme here (the timer dialog), when set.
    public ValueHandler onLongClick;
    /**
     * Read only by onBindViewHolder, for the archive mark; rows already drawn keep their old mark
     * until they are bound again.
     */
    public boolean archiveEnabled;
    /**
     * -1 means no row is highlighted; setSelected and onBindViewHolder treat any out-of-range
     * value the same way.
     */
    public int focusedPosition = -1;

    public EpgAdapter(ValueHandler action) {
        // The superclass receives the one shared DIFF callback, so every adapter instance uses the
        // same identity rule.
        super(Companion.DIFF);
        this.action = action;
    }

    public static final class Companion {
        public final DiffUtil.ItemCallback<Object> DIFF = new DiffUtil.ItemCallback<Object>() {
            @Override
            public boolean areItemsTheSame(Object oldItem, Object newItem) {
                if (oldItem instanceof ProgramItem && newItem instanceof ProgramItem) {
                    EpgProgram a = ((ProgramItem) oldItem).program;
                    EpgProgram b = ((ProgramItem) newItem).program;
                    // For example, a channel's 20:15 programme that comes back with a new title is
                    // the same item, so only its contents are rebound.
                    return a.getStartTime() == b.getStartTime() && a.getChannelId().equals(b.getChannelId());
                }
                // Rows that are not both programmes fall back to equals.
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(Object oldItem, Object newItem) {
                return oldItem.equals(newItem);
            }
        };
    }

    public final class Holder extends BaseViewHolder {
        final TextView time;
        final TextView title;
        final TextView flags;
        final ProgressBar progress;

        Holder(View view) {
            super(view);
            time = view.findViewById(R.id.tvProgramTime);
            title = view.findViewById(R.id.tvProgramTitle);
            flags = view.findViewById(R.id.tvProgramFlags);
            progress = view.findViewById(R.id.pbProgram);
            view.setOnClickListener(v -> {
                // The position is read at click time rather than at bind time, so it stays right
                // after inserts or moves; NO_POSITION (-1) yields null from programAt.
                int position = getBindingAdapterPosition();
                EpgProgram program = programAt(position);
                if (program != null) {
                    action.invoke(program);
                }
            });
            view.setOnLongClickListener(v -> {
                EpgProgram program = programAt(getBindingAdapterPosition());
                // Returning false when nothing handled the press lets the view treat the long
                // press as not consumed.
                if (program == null || onLongClick == null) {
                    return false;
                }
                onLongClick.invoke(program);
                return true;
            });
        }
    }

    /** The programme at a position, or null when there is no programme row there. */
    public final EpgProgram programAt(int position) {
        // Guards both -1 and any position past the end of the current list.
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        Object item = getItem(position);
        if (item instanceof ProgramItem) {
            return ((ProgramItem) item).program;
        }
        // Accepts both wrapped ProgramItem rows and bare EpgProgram items.
        return item instanceof EpgProgram ? (EpgProgram) item : null;
    }

    /** Moves the highlighted row, redrawing the old and the new one. */
    public final void setSelected(int position) {
        int old = focusedPosition;
        focusedPosition = position;
        // Each position is notified only if it lies inside the list. Moving from 3 to 5 redraws
        // rows 3 and 5, while setting -1 only redraws the old row.
        if (old >= 0 && old < getItemCount()) {
            notifyItemChanged(old);
        }
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_epg_program, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        Holder holder = (Holder) viewHolder;
        Object item = getItem(position);
        // A row that is not a ProgramItem keeps whatever the recycled holder showed before.
        if (!(item instanceof ProgramItem)) {
            return;
        }
        ProgramItem row = (ProgramItem) item;
        EpgProgram program = row.program;
        // A new formatter is made on each bind, using the device locale and the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        holder.time.setText(format.format(new Date(program.getStartTime())));
        holder.title.setText(program.getTitle());
        // Marks are appended in a fixed order (live, timer, bookmark, archive), each followed by a
        // space; trim drops the last one, so live plus timer gives two marks with one space
        // between them.
        StringBuilder flags = new StringBuilder();
        if (row.isLive) {
            flags.append("\u25CF ");
        }
        if (row.hasTimer) {
            flags.append("\u23F0 ");
        }
        if (row.isMarked) {
            flags.append("\u2691 ");
        }
        // Past and running programmes can be played from the archive only when the channel has one.
        if (archiveEnabled && (row.isPast || row.isNow)) {
            flags.append("\u21BA");
        }
        holder.flags.setText(flags.toString().trim());
        // Past programmes are dimmed to 60% opacity.
        holder.title.setAlpha(row.isPast ? 0.6f : 1.0f);
        if (row.isLive) {
            holder.progress.setVisibility(View.VISIBLE);
            // The cast truncates the progress value toward zero before it goes to the bar.
            holder.progress.setProgress((int) row.progress);
        } else {
            holder.progress.setVisibility(View.GONE);
        }
        holder.itemView.setSelected(position == focusedPosition);
        // The highlight is translucent white; unselected rows get a transparent background, which
        // replaces any background set in the layout.
        holder.itemView.setBackgroundColor(position == focusedPosition ? 0x4DFFFFFF : 0);
    }
}
