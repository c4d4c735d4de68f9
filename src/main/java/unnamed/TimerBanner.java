/*
 * Groups the reminder banner's views and its running coroutine job for one container. The panel
 * and text views stay null until the panel is built, so bind and hide both check for null and do
 * nothing for a missing view. Of the banner's methods, hide alone touches the job: it cancels and
 * clears it.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleCoroutineScope;

import com.selsavel.player.data.model.ProgramTimer;

import kotlinx.coroutines.Job;

/**
 * The reminder banner shown before a timed programme starts. Its panel is built on the first
 * reminder (MainEventHandler); while it shows, BACK cancels the timer.
 */
public final class TimerBanner {
    public final FrameLayout container;
    public final LifecycleCoroutineScope slot;
    public LinearLayout panel;
    public TextView titleView;
    public TextView subtitleView;
    public Job job;

    public TimerBanner(FrameLayout container, LifecycleCoroutineScope slot) {
        this.container = container;
        this.slot = slot;
    }

    /**
     * Converts dp to pixels by scaling with the display density and adding 0.5 before the int
     * cast, which rounds to the nearest pixel: density 2.625 and 12 dp give 31.5 + 0.5 = 32.
     */
    public final int dp(int value) {
        return (int) (container.getResources().getDisplayMetrics().density * value + 0.5f);
    }

    public final void bind(ProgramTimer timer) {
        if (titleView != null) {
            titleView.setText(timer.getProgramTitle());
        }
        if (subtitleView != null) {
            // Channel number and name are joined by two spaces, e.g. 5 and "News" give "5  News".
            subtitleView.setText(timer.getChannelNumber() + "  " + timer.getChannelName());
        }
    }

    public final void hide() {
        // Cancels and clears the job, so a second hide finds null and skips the cancel.
        Job running = job;
        if (running != null) {
            running.cancel(null);
        }
        job = null;
        if (panel != null) {
            // Stops any in-flight property animation on the panel before it is set to GONE.
            panel.animate().cancel();
            panel.setVisibility(View.GONE);
        }
    }
}
