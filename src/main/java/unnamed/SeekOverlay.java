/*
 * Builds one label at the top centre of the container at construction and reuses it. Each refresh
 * cancels the pending hide. It then either hides the label at once when playback is live, or
 * rewrites the label and schedules a new hide, so repeated seeks keep it on screen.
 */
package unnamed;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Seek hint over the video while seeking on the OSD: the wall-clock time now playing and how far it lies behind
 * live. It hides itself HIDE_MS after the last refresh.
 */
public final class SeekOverlay {
    public static final long HIDE_MS = 2000L;
    public final FrameLayout container;
    public final MainViewModel viewModel;
    public final TextView label;
    /**
     * Kept as one instance so that removeCallbacks cancels the same runnable that postDelayed
     * queued.
     */
    private final Runnable hideRunnable;

    public SeekOverlay(FrameLayout container, MainViewModel viewModel) {
        this.container = container;
        this.viewModel = viewModel;
        TextView view = new TextView(container.getContext());
        view.setTextColor(0xFFFFFFFF);
        view.setBackgroundColor(0xCC000000);
        view.setPadding(24, 12, 24, 12);
        view.setVisibility(android.view.View.GONE);
        container.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        this.label = view;
        this.hideRunnable = () -> label.setVisibility(android.view.View.GONE);
    }

    /** Shows the position that playback has reached after a seek. */
    public final void refresh() {
        PlaybackController playback = viewModel.playback;
        // Playback counts as shifted when timeshift is on or a catch-up start is set; anything
        // else is treated as live and shows no hint.
        boolean shifted = playback.timeshiftActive.getValue() || playback.catchupStartSec.getValue() > 0L;
        label.removeCallbacks(hideRunnable);
        if (!shifted) {
            label.setVisibility(android.view.View.GONE);
            return;
        }
        long playingMs = playback.positionMs();
        // Clamped at zero, so a position ahead of the clock reads as 0:00:00; e.g. 3725 s behind
        // becomes -1:02:05 below, and Locale.ROOT keeps the digits ASCII.
        long behindSec = Math.max(0L, (System.currentTimeMillis() - playingMs) / 1000L);
        String time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date(playingMs));
        label.setText(String.format(Locale.ROOT, "%s  (-%d:%02d:%02d)", time, behindSec / 3600, behindSec / 60 % 60, behindSec % 60));
        label.setVisibility(android.view.View.VISIBLE);
        label.postDelayed(hideRunnable, HIDE_MS);
    }
}
