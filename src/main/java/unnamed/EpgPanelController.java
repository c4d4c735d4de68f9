package unnamed;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavel.player.MainActivity;
import com.selsavel.player.data.model.Channel;
import com.selsavel.player.data.model.EpgProgram;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The programme guide panel (panel_epg) of the EpgList screens: programme list of one day, day tabs, and the info
 * panel of the focused programme. MainActivity.showScreen inflates and slides it; keys come in through onDirection.
 */
public final class EpgPanelController {
    public final MainActivity activity;
    public final Context context;
    public final FrameLayout container;
    public final MainViewModel viewModel;
    public final DimensHelper dp;
    public final EpgAdapter adapter;
    public EpgPanelBinding binding;
    // Expanded mode puts the guide beside the channel list instead of over the video.
    public boolean expanded;
    // Opened from the channel list (targetChannel is then the focused channel): Back returns to the list.
    public boolean fromChannelList;
    public Channel targetChannel;
    /**
     * Set once a day has been picked with selectDay.
     */
    public boolean dayLoaded;
    public BoundRunnable showRunnable;
    public Runnable pendingUpdate;
    public Animator animator;
    public kotlinx.coroutines.Job loadJob;
    public MainActivityAction onItemClick;
    public MainActivityListener onLongClick;
    public MainActivityListener onChannelClick;
    public MainActivityListener onInfoClick;
    public boolean visible;
    public Channel focusedChannel;
    /**
     * This must hold EpgProgram items, because focusPending casts each one. It starts as an
     * immutable empty list.
     */
    public List programs = Collections.emptyList();
    // The programme to focus when the list arrives; null focuses the live one.
    public EpgProgram pendingProgram;

    public EpgPanelController(MainActivity activity, FrameLayout container, MainViewModel viewModel, DimensHelper dp, EpgAdapter adapter) {
        this.activity = activity;
        this.context = activity;
        this.container = container;
        this.viewModel = viewModel;
        this.dp = dp;
        this.adapter = adapter;
    }

    /** The channel the guide shows: the one focused in the channel list when opened from there, else the playing one. */
    public final Channel currentChannel() {
        Channel target = targetChannel;
        if (fromChannelList && target != null) {
            return target;
        }
        // The cast assumes selectedChannel holds a Channel or null.
        return (Channel) viewModel.channelRepository.selectedChannel.getValue();
    }

    /** The time whose day the guide opens on: the pending programme's start, else now. */
    public final long currentTime() {
        EpgProgram pending = pendingProgram;
        if (pending != null) {
            return pending.getStartTime();
        }
        return viewModel.epgRepository.currentTime();
    }

    /** Day tabs: tomorrow, today and, for a channel with archive, one per archive day. */
    public final int archiveDayCount(Channel channel) {
        if (channel != null && channel.getHasArchive()) {
            // There is one tab per archive day plus today and tomorrow: 7 catch-up days give 9
            // tabs, indices 0 to 8.
            return channel.getCatchupDays() + 2;
        }
        return 2;
    }

    /** The time the live marker follows: the playing position, which lags behind now while timeshifting. */
    public final long playbackTime() {
        return viewModel.playback.positionMs();
    }

    /** Focuses the pending programme, else the one on air, else the first row. */
    public final void focusPending() {
        long now = System.currentTimeMillis();
        int target = -1;
        EpgProgram pending = pendingProgram;
        for (int i = 0; i < programs.size(); i++) {
            EpgProgram program = (EpgProgram) programs.get(i);
            // A pending programme matches by start time alone, within the day list now shown.
            // Otherwise the row on air by the wall clock is chosen.
            if (pending != null ? program.getStartTime() == pending.getStartTime() : program.isNow(now)) {
                target = i;
                break;
            }
        }
        // With no match the first row is focused. An empty list leaves -1, which clears the
        // highlight and shows the placeholder.
        if (target < 0 && !programs.isEmpty()) {
            target = 0;
        }
        focus(target);
    }

    /** Highlights a row, scrolls it into view and shows its programme in the info panel. */
    public final void focus(int position) {
        adapter.setSelected(position);
        EpgPanelBinding b = binding;
        if (b != null && position >= 0) {
            RecyclerView list = b.programList;
            RecyclerView.LayoutManager manager = list.getLayoutManager();
            if (manager instanceof LinearLayoutManager) {
                ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, list.getHeight() / 3);
            }
        }
        showProgram(adapter.programAt(position));
    }

    /** Fills the info panel with a programme; null shows the placeholder. */
    public final void showProgram(EpgProgram program) {
        EpgPanelBinding b = binding;
        if (b == null) {
            return;
        }
        if (program == null) {
            b.infoPlaceholder.setVisibility(View.VISIBLE);
            b.infoTitle.setVisibility(View.GONE);
            b.infoTimeRange.setVisibility(View.GONE);
            b.infoCategory.setVisibility(View.GONE);
            b.infoBadge.setVisibility(View.GONE);
            b.infoProgress.setVisibility(View.GONE);
            b.infoProgressText.setVisibility(View.GONE);
            b.infoDesc.setText("");
            b.archiveAction.setVisibility(View.GONE);
            return;
        }
        long now = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        b.infoPlaceholder.setVisibility(View.GONE);
        b.infoTitle.setVisibility(View.VISIBLE);
        b.infoTitle.setText(program.getTitle());
        b.infoTimeRange.setVisibility(View.VISIBLE);
        // Start and stop are joined by an en dash, for example 20:00 – 21:30.
        b.infoTimeRange.setText(format.format(new Date(program.getStartTime())) + " \u2013 " + format.format(new Date(program.getStopTime())));
        setTextOrHide(b.infoCategory, program.getCategory());
        String description = program.getDescription();
        b.infoDesc.setText(description != null ? description : "");
        b.infoDescScroll.scrollTo(0, 0);
        boolean now_ = program.isNow(now);
        b.infoBadge.setVisibility(now_ ? View.VISIBLE : View.GONE);
        b.infoBadge.setText("LIVE");
        if (now_) {
            float percent = program.progressPercent(now);
            b.infoProgress.setVisibility(View.VISIBLE);
            b.infoProgressText.setVisibility(View.VISIBLE);
            int width = b.infoProgress.getWidth();
            // The fill width in px is a share of the bar's width: 400 px at 25% gives 100. Before
            // layout the width is 0, so the fill is 0 px.
            b.infoProgressFill.getLayoutParams().width = (int) (width * percent / 100.0f);
            b.infoProgressFill.requestLayout();
            // The int cast drops the fraction: 42.9 shows as 42%.
            b.infoPercent.setText((int) percent + "%");
            // Integer division rounds down: 90 s left shows 1 min, and under a minute shows 0 min.
            long remainingMin = (program.getStopTime() - now) / 60000L;
            b.infoRemaining.setText(context.getString(com.selsavel.player.R.string.epg_remaining, remainingMin + " min"));
        } else {
            b.infoProgress.setVisibility(View.GONE);
            b.infoProgressText.setVisibility(View.GONE);
        }
        // Running and past programmes of a channel with archive can be played from the archive with OK.
        Channel channel = currentChannel();
        // Uses currentChannel, so the archive check follows the channel whose guide is shown, not
        // necessarily the playing one.
        boolean playable = channel != null && channel.getHasArchive() && (now_ || program.isPast(now));
        b.archiveAction.setVisibility(playable ? View.VISIBLE : View.GONE);
    }

    private static void setTextOrHide(TextView view, String text) {
        if (text == null || text.trim().isEmpty()) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    /** Binds the info panel, the day tabs and the click handlers for the channel. */
    public final void bindInfo(EpgPanelBinding b, Channel channel) {
        showProgram(adapter.programAt(adapter.focusedPosition));
        // This is set on each bind, so a handler assigned after construction still reaches the
        // adapter.
        adapter.onLongClick = onLongClick;
        // A click on the channel name tunes the channel whose guide is shown.
        b.channelName.setOnClickListener(v -> {
            if (onChannelClick != null && channel != null) {
                onChannelClick.invoke(channel);
            }
        });
        LinearLayout tabs = b.dayTabs;
        tabs.removeAllViews();
        int count = archiveDayCount(channel);
        int dayIndex = dayIndex();
        // Oldest day first; index 0 is tomorrow, 1 today, 2 yesterday and so on.
        for (int index = count - 1; index >= 0; index--) {
            TextView tab = new TextView(context);
            // The tab at index i shows day offset 1 - i. With 4 tabs the row reads -2, -1, 0, +1
            // from left to right.
            tab.setText(DateFormatting.dayLabel(1 - index));
            // Padding is in raw px, not dp.
            tab.setPadding(12, 4, 12, 4);
            tab.setTextColor(index == dayIndex ? 0xFFFFFFFF : 0xFF8890A0);
            tab.setBackgroundColor(index == dayIndex ? 0x4DFFFFFF : 0);
            tabs.addView(tab);
        }
    }

    /** The day shown (the view model's epgDay): 0 is tomorrow, 1 today, 2 yesterday. */
    public final int dayIndex() {
        return ((Number) viewModel.epgDay.getValue()).intValue();
    }

    /** Shows another day of the same channel; index 0 is tomorrow, 1 today, 2 yesterday. */
    public final void selectDay(int index) {
        Channel channel = currentChannel();
        int count = archiveDayCount(channel);
        // Out-of-range or same-day picks do nothing, so left stops on the oldest day and right
        // stops on tomorrow.
        if (index < 0 || index >= count || index == dayIndex()) {
            return;
        }
        // With no pending programme, the new day focuses its live row, or its first row when none
        // is live.
        pendingProgram = null;
        dayLoaded = true;
        // The index is stored before loading, so bindInfo below and the arriving list both see the
        // new day.
        viewModel.epgDay.update(null, index);
        int dayOffset = 1 - index;
        // Without an EPG id nothing is loaded, but the date and tabs still switch.
        if (channel != null && channel.getEpgId() != null) {
            viewModel.epgRepository.loadDay(channel.getEpgId(), dayOffset);
        }
        EpgPanelBinding b = binding;
        if (b != null) {
            b.date.setText(DateFormatting.dayLabel(dayOffset));
            bindInfo(b, channel);
        }
    }

    /** Up/down move through the programmes, left goes a day back, right a day forward. */
    public final void onDirection(Direction direction) {
        int position = adapter.focusedPosition;
        switch (direction.ordinal()) {
            case 0:
                if (position > 0) {
                    focus(position - 1);
                }
                return;
            case 1:
                if (position < adapter.getItemCount() - 1) {
                    focus(position + 1);
                }
                return;
            case 2:
                // Left raises the index, which is an older day. Right lowers it toward tomorrow.
                selectDay(dayIndex() + 1);
                return;
            case 3:
                selectDay(dayIndex() - 1);
                return;
            default:
        }
    }

    /** OK: hands the focused programme to the list's action (archive playback of a past or running programme). */
    public final void onOk() {
        EpgProgram program = adapter.programAt(adapter.focusedPosition);
        if (program != null) {
            adapter.action.invoke(program);
        }
    }

    /** Runs once the slide-in is over: the panel counts as visible and the focused row is scrolled into view. */
    public final void onShown() {
        visible = true;
        // Focusing again after the slide uses the list's laid-out height for the one-third offset.
        focus(adapter.focusedPosition);
    }
}
