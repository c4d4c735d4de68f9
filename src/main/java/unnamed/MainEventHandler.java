/*
 * Collects several flows for the main activity, with kind choosing which branch handles each
 * emitted value. Kind 0 refreshes the EPG controller's server label. Kind 1 shows toasts for
 * session events and tells the view model about server changes and session ends. Kind 2 shows,
 * acts on or hides program-timer reminders. Kind 3 reports a timer limit, and any other kind opens
 * the parental PIN overlay. Each branch returns directly without suspending; work that outlives
 * the call goes to launched coroutines.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selsavel.player.MainActivity;
import com.selsavel.player.R;
import com.selsavel.player.data.model.Channel;
import com.selsavel.player.data.model.ProgramTimer;

import java.util.Iterator;
import androidx.lifecycle.LifecycleCoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.Unit;

public final class MainEventHandler implements FlowCollector {
    /**
     * Chooses the branch in emit; it is fixed at construction.
     */
    public final int kind;
    public final MainActivity activity;

    public MainEventHandler(int n, MainActivity mainActivity) {
        this.kind = n;
        this.activity = mainActivity;
    }

    @Override
    public final Object emit(Object object, Continuation continuation) {
        int n = this.kind;
        Unit result = null;
        Unit unit = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        switch (n) {
            case 0: {
                Unit ignored = (Unit) object;
                // The controller may not exist yet, and in that case the Unit signal is ignored.
                EpgListController epgController = mainActivity.epgController2;
                if (epgController != null) {
                    epgController.updateCurrentServerLabel();
                }
                return unit;
            }
            case 1: {
                SessionEvent event = (SessionEvent) object;
                if (event instanceof SessionEvent.BalanceRestored) {
                    // Balance toasts use the long duration (1) and format the event's balance into
                    // the string.
                    Toast.makeText(mainActivity, mainActivity.getString(R.string.toast_balance_increased, ((SessionEvent.BalanceRestored) event).getBalance()), 1).show();
                } else if (event instanceof SessionEvent.BalanceLow) {
                    Toast.makeText(mainActivity, mainActivity.getString(R.string.toast_balance_decreased, ((SessionEvent.BalanceLow) event).getBalance()), 1).show();
                } else if (event instanceof SessionEvent.ServerSwitched) {
                    Toast.makeText(mainActivity, mainActivity.getString(R.string.toast_server_changed), 1).show();
                    // Only server switches and session ends do more than show a toast: they also
                    // notify the view model.
                    mainActivity.getViewModel().onServerChanged();
                } else {
                    if (!(event instanceof SessionEvent.SessionExpired)) {
                        Errors.noWhenBranchMatched();
                        return result;
                    }
                    Toast.makeText(mainActivity, mainActivity.getString(R.string.toast_session_ended), 1).show();
                    mainActivity.getViewModel().onSessionEnded();
                }
                result = unit;
                return result;
            }
            case 2: {
                EventBuffer event = (EventBuffer) object;
                if (event instanceof EventBuffer.Reminder) {
                    TimerUiController timerUi = mainActivity.timerUiController;
                    if (timerUi == null) {
                        // timerUiController is a late-initialised property, so a reminder that
                        // arrives before it is set throws instead of continuing.
                        Intrinsics.throwUninitializedProperty("timerUiCtrl");
                        throw null;
                    }
                    ProgramTimer timer = ((EventBuffer.Reminder) event).getTimer();
                    TimerBanner overlay = timerUi.overlay;
                    // The banner is created on the first reminder and kept on the controller, so
                    // later reminders reuse the same container and scope.
                    if (overlay == null) {
                        FrameLayout container = timerUi.bannerContainer;
                        LifecycleCoroutineScope scope = timerUi.scope;
                        overlay = new TimerBanner(container, scope);
                        timerUi.overlay = overlay;
                    }
                    // A null panel marks a banner whose views have not been built yet; titleView
                    // and subtitleView are set in the same step so that bind can fill them.
                    if ((LinearLayout) overlay.panel == null) {
                        // Build the reminder panel once, anchored to the bottom centre of the container
                        FrameLayout parent = (FrameLayout) overlay.container;
                        Context context = parent.getContext();
                        LinearLayout layout = new LinearLayout(context);
                        layout.setOrientation(1);
                        layout.setGravity(17);
                        // Padding, corner radius and margins pass through overlay.dp, so the sizes
                        // are in density-independent units rather than raw pixels.
                        layout.setPadding(overlay.dp(24), overlay.dp(12), overlay.dp(24), overlay.dp(12));
                        GradientDrawable drawable = new GradientDrawable();
                        drawable.setCornerRadius(overlay.dp(10));
                        drawable.setColor(-434627544);
                        layout.setBackground(drawable);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
                        params.gravity = 81;
                        params.bottomMargin = overlay.dp(60);
                        layout.setLayoutParams(params);
                        // The panel starts hidden (GONE) and becomes visible only through the
                        // reminder steps below.
                        layout.setVisibility(8);
                        Context titleContext = parent.getContext();
                        TextView titleView = new TextView(titleContext);
                        titleView.setTextSize(15.0F);
                        titleView.setTextColor(-1249548);
                        titleView.setTypeface(Typeface.create(Typeface.SANS_SERIF, 1));
                        titleView.setGravity(17);
                        overlay.titleView = titleView;
                        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-2, -2);
                        titleParams.bottomMargin = overlay.dp(4);
                        layout.addView(titleView, titleParams);
                        Context subtitleContext = parent.getContext();
                        TextView subtitleView = new TextView(subtitleContext);
                        subtitleView.setTextSize(13.0F);
                        subtitleView.setTextColor(-7827292);
                        subtitleView.setGravity(17);
                        overlay.subtitleView = subtitleView;
                        layout.addView(subtitleView);
                        // panel is assigned only after the views are attached, so a later check
                        // treats the banner as built only once this whole block has finished.
                        parent.addView(layout);
                        overlay.panel = layout;
                    }
                    // bind runs before the panel is shown, so the new timer's text is in place
                    // when it appears.
                    overlay.bind(timer);
                    View shownPanel = (LinearLayout) overlay.panel;
                    if (shownPanel != null) {
                        shownPanel.setVisibility(0);
                    }
                    View fadedPanel = (LinearLayout) overlay.panel;
                    if (fadedPanel != null) {
                        // Alpha is reset to 0 each time, so the 250 ms fade-in plays again even if
                        // the panel was already visible.
                        fadedPanel.setAlpha(0.0F);
                    }
                    View animatedPanel = (LinearLayout) overlay.panel;
                    if (animatedPanel != null) {
                        ViewPropertyAnimator animator = animatedPanel.animate();
                        if (animator != null) {
                            ViewPropertyAnimator fadeIn = animator.alpha(1.0F);
                            if (fadeIn != null) {
                                ViewPropertyAnimator timed = fadeIn.setDuration(250L);
                                if (timed != null) {
                                    timed.start();
                                }
                            }
                        }
                    }
                    // Any job left from an earlier reminder is cancelled, so only one OverlayTask
                    // runs for the banner at a time.
                    Job previousJob = overlay.job;
                    if (previousJob != null) {
                        previousJob.cancel(null);
                    }
                    overlay.job = Coroutines.launch(overlay.slot, null, null, new OverlayTask(timer, overlay, null, 15), 3);
                } else if (event instanceof EventBuffer.Started) {
                    TimerUiController timerUi = mainActivity.timerUiController;
                    if (timerUi == null) {
                        Intrinsics.throwUninitializedProperty("timerUiCtrl");
                        throw null;
                    }
                    ProgramTimer timer = ((EventBuffer.Started) event).getTimer();
                    MainViewModel viewModel = timerUi.viewModel;
                    TimerBanner overlay = timerUi.overlay;
                    if (overlay != null) {
                        // A started timer hides the reminder banner before the channel is
                        // switched.
                        overlay.hide();
                    }
                    // Find the channel whose EPG id matches the timer's channel
                    Iterator iterator = ((Iterable) viewModel.channelRepository.allChannels).iterator();
                    // Ends as the first channel whose EPG id matches, or null when the loop runs
                    // out; with null, no screen change, selection or toast happens.
                    Object candidate;
                    do {
                        if (!iterator.hasNext()) {
                            candidate = null;
                            break;
                        }
                        candidate = iterator.next();
                    } while (!Intrinsics.areEqual(((Channel) candidate).getEpgId(), timer.getChannelId()));
                    Channel channel = (Channel) candidate;
                    if (channel != null) {
                        // From a browsing screen, the view model is moved to the video screen
                        // before the channel is selected.
                        if (StateCheck.isBrowsingScreen((Screen) viewModel.screenState.flow.getValue())) {
                            viewModel.setScreen(Screen.Video);
                        }
                        viewModel.selectChannel(channel);
                        Toast.makeText(timerUi.activity,
                                timerUi.formatString(R.string.timer_switching, channel.getName()), 0).show();
                    }
                    TimerRepository timerRepository = viewModel.timerRepository;
                    long id = timer.getId();
                    // The repository task for this timer id is launched whether or not a matching
                    // channel was found.
                    Coroutines.launch(viewModel.scope, null, null, new TimerTask(timerRepository, id, null, 4), 3);
                } else {
                    if (!(event instanceof EventBuffer.Dismissed)) {
                        Errors.noWhenBranchMatched();
                        return result;
                    }
                    TimerUiController timerUi = mainActivity.timerUiController;
                    if (timerUi == null) {
                        Intrinsics.throwUninitializedProperty("timerUiCtrl");
                        throw null;
                    }
                    TimerBanner overlay = timerUi.overlay;
                    if (overlay != null) {
                        overlay.hide();
                    }
                }
                result = unit;
                return result;
            }
            case 3: {
                TimerResult timerResult = (TimerResult) object;
                // A set timer needs no message. Only MaxReachedResult shows a toast, with the
                // number 10 formatted into it; other results such as ConflictResult are ignored
                // here.
                if (!(timerResult instanceof TimerSetResult) && timerResult instanceof MaxReachedResult) {
                    Toast.makeText(mainActivity, mainActivity.getString(R.string.timer_max_reached, new Integer(10)), 0).show();
                }
                return unit;
            }
            // The Boolean value is only null-checked; whether it is true or false does not change
            // what happens.
            default: {
                ((Boolean) object).getClass();
                // The PIN overlay is built once per activity and stored in filterHelper, with its
                // confirm and cancel listeners pointing back to the activity.
                if (mainActivity.filterHelper == null) {
                    ActivityBinding binding = mainActivity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedProperty("binding");
                        throw null;
                    }
                    FrameLayout pinContainer = (FrameLayout) binding.overlayContainer;
                    PinOverlay pinOverlay = new PinOverlay(mainActivity, pinContainer);
                    pinOverlay.mode = "verify";
                    pinOverlay.listener = new MainActivityAction(1, mainActivity);
                    pinOverlay.cancelListener = new Dismisser(3, mainActivity);
                    mainActivity.filterHelper = pinOverlay;
                }
                PinOverlay currentOverlay = mainActivity.filterHelper;
                if (currentOverlay != null) {
                    // mode is set to verify again on every show, not only when the overlay is
                    // first built.
                    currentOverlay.mode = "verify";
                }
                ActivityBinding binding = mainActivity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedProperty("binding");
                    throw null;
                }
                ((FrameLayout) binding.overlayContainer).setVisibility(0);
                PinOverlay shownOverlay = mainActivity.filterHelper;
                if (shownOverlay != null) {
                    shownOverlay.show();
                }
                // The screen state changes to ParentalPin only after the container and the overlay
                // have been made visible.
                mainActivity.getViewModel().setScreen(Screen.ParentalPin);
                return unit;
            }
        }
    }
}
