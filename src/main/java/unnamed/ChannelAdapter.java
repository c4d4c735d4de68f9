/*
 * Binds channel rows whose list entries may be either ChannelItem or bare Channel objects: getItem
 * unwraps to the Channel for outside callers, while rowAt gives binding a ChannelItem in both
 * cases. A full bind sets the texts, loads the logo through ImageLoaders and applies the row
 * state. A "focus" payload repaints only the state.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsavel.player.R;
import com.selsavel.player.data.model.Channel;

import java.util.ArrayList;
import java.util.List;

/**
 * Channel list of the channel panel: one row per ChannelItem (logo, number and name, group). The
 * row at focusedPosition is drawn focused; a click hands the channel to the listener.
 */
public final class ChannelAdapter extends ChangeListener {
    public static final Companion Companion = new Companion();

    public final ValueHandler listener;
    /**
     * -1 matches no position, so no row is drawn focused.
     */
    public int focusedPosition = -1;
    /** Locked rows are dimmed unless this is set. */
    public boolean showLockedDimming;
    /** The list the panel is filled from; cleared while the channels reload. */
    public final List items = new ArrayList();

    public ChannelAdapter(ValueHandler listener) {
        super(new DiffCallback(0));
        this.listener = listener;
    }

    @Override
    public Object getItem(int position) {
        Object item = super.getItem(position);
        return item instanceof ChannelItem ? ((ChannelItem) item).channel : item;
    }

    private ChannelItem rowAt(int position) {
        Object item = differ.currentList.get(position);
        // A bare Channel is bound as a ChannelItem with both flags false.
        return item instanceof ChannelItem ? (ChannelItem) item : new ChannelItem((Channel) item, false, false);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel, parent, false);
        ImageView logo = (ImageView) ViewFinder.findView(view, R.id.ivChannelLogo);
        TextView title = (TextView) ViewFinder.findView(view, R.id.tvChannelName);
        TextView subtitle = (TextView) ViewFinder.findView(view, R.id.tvChannelSubtitle);
        return new ChannelViewHolder(this, new ChannelItemBinding(view, logo, title, subtitle));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ChannelViewHolder h = (ChannelViewHolder) holder;
        ChannelItem item = rowAt(position);
        Channel channel = item.channel;
        // Number and name are joined by two spaces; for example, 5 and "News" give "5  News".
        h.binding.title.setText(channel.getNumber() + "  " + channel.getName());
        h.binding.subtitle.setText(channel.getGroup());
        ImageView logo = h.binding.logo;
        String logoUrl = channel.getLogoUrl();
        if (logoUrl != null && !StringUtils.isBlank(logoUrl)) {
            logo.setVisibility(View.VISIBLE);
            ImageRequestSpec request = new ImageRequestSpec(logo.getContext());
            request.data = logoUrl;
            request.target(logo);
            request.scale = ImageScale.DEFAULT;
            ImageLoaders.get(logo.getContext()).enqueue(request.build());
        } else {
            // A null or blank URL lands here. Clearing the drawable keeps a recycled holder from
            // showing the previous channel's logo, and INVISIBLE still keeps the logo's space in
            // the row.
            logo.setImageDrawable(null);
            logo.setVisibility(View.INVISIBLE);
        }
        h.applyState(item, position == focusedPosition);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List payloads) {
        // A "focus" payload only repaints the highlight.
        if (payloads.contains("focus")) {
            ((ChannelViewHolder) holder).applyState(rowAt(position), position == focusedPosition);
            return;
        }
        // Any other payload list, including "drag" alone or an empty one, gets the full bind.
        onBindViewHolder(holder, position);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
