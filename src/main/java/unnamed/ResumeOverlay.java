package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleCoroutineScope;

import com.selsavel.player.MainActivity;

import kotlinx.coroutines.Job;

/**
 * The archive resume prompt: "continue from …" or "start over" for a bookmarked programme. Its
 * views are built by MainActivityCoroutine2 on the first prompt; LEFT/RIGHT toggle the two
 * buttons, BACK runs closeAction, and the countdown job hides it after ten seconds.
 */
public final class ResumeOverlay {
    public final MainActivity activity;
    public final ViewGroup container;
    public final LifecycleCoroutineScope scope;
    public final Context context;
    public FrameLayout root;
    public TextView nameView;
    public TextView progressView;
    public TextView continueButton;
    public TextView startOverButton;
    public int selectedIndex;
    public Job countdownJob;
    public ResumeOverlayAction continueAction;
    public ResumeOverlayAction startOverAction;
    public ResumeOverlayAction closeAction;

    public ResumeOverlay(MainActivity activity, ViewGroup container, LifecycleCoroutineScope scope) {
        this.activity = activity;
        this.container = container;
        this.scope = scope;
        this.context = activity;
    }

    public final int dp(int value) {
        // Rounds to the nearest pixel. For example, 3 dp at density 1.5 is 4.5 + 0.5, which
        // truncates to 5.
        return (int) (context.getResources().getDisplayMetrics().density * value + 0.5f);
    }

    public static LinearLayout.LayoutParams wrapContentParams() {
        // -2 is WRAP_CONTENT for both width and height.
        return new LinearLayout.LayoutParams(-2, -2);
    }

    public final TextView createButton() {
        TextView button = new TextView(context);
        button.setTextSize(14.0f);
        // Style 1 is bold, and gravity 17 is Gravity.CENTER.
        button.setTypeface(Typeface.create(Typeface.SANS_SERIF, 1));
        button.setGravity(17);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(8));
        // Starts in the unfocused look. These are the same colours as the unfocused branch of
        // styleButton, so change both together.
        background.setColor(150994943);
        button.setBackground(background);
        button.setTextColor(-7827292);
        return button;
    }

    /** The focused button is filled (the primary one in the accent colour); the other is plain. */
    public static void styleButton(TextView button, boolean focused, boolean primary) {
        // A button that is not built yet, or has no GradientDrawable background, is left
        // unchanged.
        if (button == null || !(button.getBackground() instanceof GradientDrawable)) {
            return;
        }
        GradientDrawable background = (GradientDrawable) button.getBackground();
        if (focused) {
            background.setColor(primary ? -11497217 : 872415231);
            button.setTextColor(-1249548);
        } else {
            background.setColor(150994943);
            button.setTextColor(-7827292);
        }
    }

    /** OK: runs the focused button's action. */
    public final void pressSelected() {
        // Any index other than 1 runs continue. If the chosen action is missing, OK does nothing.
        ResumeOverlayAction action = selectedIndex == 1 ? startOverAction : continueAction;
        if (action != null) {
            action.run();
        }
    }

    public final void dismiss() {
        // Cancelling the countdown keeps it from hiding the overlay later. The views are only
        // hidden, not removed from the container.
        Job job = countdownJob;
        if (job != null) {
            job.cancel(null);
        }
        countdownJob = null;
        View view = root;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
