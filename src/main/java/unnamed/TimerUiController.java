package unnamed;

import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleCoroutineScope;

import com.selsavel.player.MainActivity;
import com.selsavel.player.data.model.Channel;
import com.selsavel.player.data.model.EpgProgram;

/**
 * Timer UI of the activity: the confirm / conflict dialog (timerDialog, in container) and the
 * reminder banner (overlay, in bannerContainer). A timer request opens the dialog through
 * ProgramTimerAction; confirming saves the timer with its checks, replacing saves it over the
 * conflicting ones.
 */
public final class TimerUiController {
    public final MainActivity activity;
    public final FrameLayout container;
    public final FrameLayout bannerContainer;
    public final MainViewModel viewModel;
    public final LifecycleCoroutineScope scope;
    /** Resolves a string resource id (MainActivityAction's default case). */
    public final MainActivityAction resolver;
    public final StringFormatter strings;
    /** Runs once a timer request is finished. */
    public final Dismisser onTimerSet;
    public TimerDialogViews timerDialog;
    public TimerBanner overlay;

    public TimerUiController(MainActivity activity, FrameLayout container, FrameLayout bannerContainer, MainViewModel viewModel,
            LifecycleCoroutineScope scope, MainActivityAction resolver, StringFormatter strings, Dismisser onTimerSet) {
        this.activity = activity;
        this.container = container;
        this.bannerContainer = bannerContainer;
        this.viewModel = viewModel;
        this.scope = scope;
        this.resolver = resolver;
        this.strings = strings;
        this.onTimerSet = onTimerSet;
    }

    public final String resolveString(int id) {
        // The resolver returns an Object, so a result that is not a String throws
        // ClassCastException here.
        return (String) resolver.invoke(Integer.valueOf(id));
    }

    public final String formatString(int id, Object arg) {
        // Formats through the activity's resources, not through the resolver.
        return activity.getString(id, arg);
    }

    /** Opens the timer dialog for a programme (conflicts are looked up first). */
    public final void showTimerDialog(Channel channel, EpgProgram program) {
        // Kind 0 only opens the dialog. Saving happens later, through confirmTimer or
        // replaceTimer.
        Coroutines.launch(scope, null, null, new ProgramTimerJob(new ProgramTimerAction(this, channel, program), 0), 3);
    }

    public final void confirmTimer(Channel channel, EpgProgram program) {
        // Kind 1 saves the timer only if the checks pass. This is the dialog's confirm path.
        Coroutines.launch(scope, null, null, new ProgramTimerJob(new ProgramTimerAction(this, channel, program), 1), 3);
    }

    public final void replaceTimer(Channel channel, EpgProgram program) {
        // Kind 2 saves the timer over the timers it conflicts with.
        Coroutines.launch(scope, null, null, new ProgramTimerJob(new ProgramTimerAction(this, channel, program), 2), 3);
    }

    public final void onFinished() {
        // onTimerSet is optional. When it is null, finishing a request does nothing more.
        if (onTimerSet != null) {
            onTimerSet.invoke();
        }
    }

    /** Hides the dialog and the banner; the controller is kept for the rebuilt views. */
    public final void dismiss() {
        if (timerDialog != null) {
            timerDialog.hide();
        }
        if (overlay != null) {
            overlay.hide();
        }
    }

    /** The activity is going away: stops the banner job and drops the views. */
    public final void release() {
        dismiss();
        // Views are removed only if they were built, so release also works before the dialog or
        // banner was first shown.
        if (timerDialog != null && timerDialog.root != null) {
            container.removeView(timerDialog.root);
        }
        // Nulled, so a later dismiss or release skips the dialog.
        timerDialog = null;
        if (overlay != null && overlay.panel != null) {
            // Removed from the container the banner was built with.
            overlay.container.removeView(overlay.panel);
        }
        overlay = null;
    }
}
