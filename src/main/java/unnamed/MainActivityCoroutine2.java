/*
 * Routes each item that the main activity's observers receive to the matching screen update. A
 * fixed id, chosen at construction, selects the work. Ids 0 to 16 each cast the held value to one
 * type and update one part of the activity: the current screen, the resume prompt, the
 * profile-dependent panels, the header text, the channel list, the on-screen display, login
 * redirection, the digit-entry subtitle, update-download progress, clock position, style and size,
 * the quick-start action, UI scale, and categories and menus. Any other id treats the value as a
 * coroutine scope and launches the activity's collector coroutines in it. `invoke` always works on
 * a fresh copy built by `create`, so the instance it is called on keeps no per-item state.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsavel.player.MainActivity;
import com.selsavel.player.R;
import com.selsavel.player.data.local.entity.ArchiveBookmarkEntity;
import com.selsavel.player.data.model.AuthState;
import com.selsavel.player.data.model.Channel;
import com.selsavel.player.data.model.DownloadState;
import com.selsavel.player.data.model.ServerOption;
import com.selsavel.player.data.model.UserProfile;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import androidx.lifecycle.LifecycleCoroutineScope;

/**
 * The single `which` field decides which branch of `invokeSuspend` runs. All branches share the
 * activity reference. Only the copy made by `create` has `value` filled in.
 */
public final class MainActivityCoroutine2 extends SuspendLambdaBase implements Function2 {
    /**
     * Holds the argument given to `invoke`: the emitted item for ids 0 to 16, or the coroutine
     * scope for the default branch. It is assigned only on the copy that `create` returns, so each
     * run reads its own item.
     */
    public Object value;
    public final int which;
    public final MainActivity activity;

    /**
     * Nothing here clamps `which`; only `create` does. An id above 16 passed straight to this
     * constructor still ends in the default branch, because the switch in `invokeSuspend` treats
     * every unmatched id the same way.
     */
    public MainActivityCoroutine2(MainActivity activity, Continuation continuation, int which) {
        super(2, continuation);
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // Building a new instance per call keeps one emission's `value` from overwriting
        // another's. The original instance acts only as a template carrying the activity and id.
        MainActivityCoroutine2 coroutine = (MainActivityCoroutine2) create((Continuation) continuation, value);
        Unit unit = Unit.INSTANCE;
        // No branch suspends, so all the work finishes inside this call. Whatever `invokeSuspend`
        // returns, including the null that branch 8 can produce, is ignored, and the caller always
        // receives `Unit`.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        // Every id above 16 (and any unexpected one) maps to the collector-launching variant
        int id = which >= 0 && which <= 16 ? which : 17;
        // The copy keeps the same activity and the clamped id. The continuation given here becomes
        // the copy's own continuation.
        MainActivityCoroutine2 coroutine = new MainActivityCoroutine2(activity, continuation, id);
        coroutine.value = value;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int which = this.which;
        Unit unit = Unit.INSTANCE;
        MainActivity activity = this.activity;
        // Every numbered branch follows the same pattern: cast `value`, call `throwOnFailure` on
        // the incoming result, then touch the views. A cast to the wrong type throws
        // `ClassCastException` before any view changes.
        switch (which) {
            case 0: {
                Screen screen = (Screen) this.value;
                CoroutineUtils.throwOnFailure(result);
                // Screen switching is delegated completely to the activity's static `showScreen`;
                // this branch adds no checks of its own.
                MainActivity.showScreen(activity, screen);
                return unit;
            }
            case 1: {
                // A non-null prompt shows or refreshes the resume overlay. A null prompt dismisses
                // the overlay, but only if one was created before.
                ResumePrompt resumePrompt = (ResumePrompt) this.value;
                CoroutineUtils.throwOnFailure(result);
                ResumeOverlay overlay = activity.resumeOverlay;
                if (resumePrompt != null) {
                    // The overlay is created lazily the first time a prompt arrives and is then
                    // cached on the activity. It is built with the binding's resume container and
                    // the activity's lifecycle scope, which later hosts its countdown.
                    if (overlay == null) {
                        ActivityBinding activityBinding = activity.binding;
                        if (activityBinding == null) {
                            // `binding` is filled in later than construction. Reaching this point
                            // before it is set throws an uninitialized-property error instead of
                            // going on with a null view. The same guard is repeated before every
                            // later `binding` access in this class.
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        FrameLayout resumeContainer = (FrameLayout) activityBinding.resumeContainer;
                        LifecycleCoroutineScope scope = CoroutineUtils.getLifecycleScope(activity);
                        overlay = new ResumeOverlay(activity, resumeContainer, scope);
                        activity.resumeOverlay = overlay;
                    }
                    // The three actions are rebuilt on every prompt with tags 0, 1 and 2. Each one
                    // captures the current activity and overlay, so earlier callbacks are replaced
                    // rather than piled up.
                    overlay.continueAction = new ResumeOverlayAction(activity, overlay, 0);
                    overlay.startOverAction = new ResumeOverlayAction(activity, overlay, 1);
                    overlay.closeAction = new ResumeOverlayAction(activity, overlay, 2);
                    ArchiveBookmarkEntity bookmark = resumePrompt.bookmark;
                    Context context = overlay.context;
                    // The view tree is built only while `root` is null. Later prompts skip this
                    // block and only refill the texts and button styles below.
                    if (overlay.root == null) {
                        FrameLayout backdrop = new FrameLayout(context);
                        // -1 is `MATCH_PARENT` in both directions, so the tinted backdrop covers
                        // the whole container behind the card.
                        backdrop.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                        backdrop.setBackgroundColor(-1291845632);
                        LinearLayout card = new LinearLayout(context);
                        card.setOrientation(1);
                        int cardWidth = overlay.dp(380);
                        // The card has a fixed width and wraps its content in height (-2). Gravity
                        // 17 is `Gravity.CENTER`, which centres it inside the backdrop.
                        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(cardWidth, -2);
                        cardParams.gravity = 17;
                        card.setLayoutParams(cardParams);
                        card.setPadding(overlay.dp(28), overlay.dp(24), overlay.dp(28), overlay.dp(24));
                        GradientDrawable cardBackground = new GradientDrawable();
                        cardBackground.setCornerRadius(overlay.dp(12));
                        cardBackground.setColor(-133427692);
                        card.setBackground(cardBackground);
                        TextView titleLabel = new TextView(context);
                        titleLabel.setTextSize(18.0F);
                        titleLabel.setTextColor(-1249548);
                        Typeface typeface = Typeface.SANS_SERIF;
                        // Style 1 is `Typeface.BOLD`. The same sans-serif bold face is reused for
                        // the program name below.
                        titleLabel.setTypeface(Typeface.create(typeface, 1));
                        titleLabel.setGravity(17);
                        titleLabel.setText(R.string.resume_title);
                        LinearLayout.LayoutParams titleParams = ResumeOverlay.wrapContentParams();
                        titleParams.bottomMargin = overlay.dp(16);
                        card.addView(titleLabel, titleParams);
                        TextView nameView = new TextView(context);
                        nameView.setTextSize(15.0F);
                        nameView.setTextColor(-11497217);
                        nameView.setTypeface(Typeface.create(typeface, 1));
                        // Long program titles are cut off after two lines so the card height stays
                        // bounded.
                        nameView.setMaxLines(2);
                        // The name view, progress view and both buttons are stored on the overlay
                        // so later prompts can update them without rebuilding anything.
                        overlay.nameView = nameView;
                        LinearLayout.LayoutParams nameParams = ResumeOverlay.wrapContentParams();
                        nameParams.bottomMargin = overlay.dp(4);
                        card.addView(nameView, nameParams);
                        TextView progressView = new TextView(context);
                        progressView.setTextSize(13.0F);
                        progressView.setTextColor(-7827292);
                        overlay.progressView = progressView;
                        LinearLayout.LayoutParams progressParams = ResumeOverlay.wrapContentParams();
                        progressParams.bottomMargin = overlay.dp(20);
                        card.addView(progressView, progressParams);
                        LinearLayout buttonRow = new LinearLayout(context);
                        // Orientation 0 is horizontal, so the two buttons sit side by side,
                        // centred. Only the continue button has an end margin, which is what
                        // separates the pair.
                        buttonRow.setOrientation(0);
                        buttonRow.setGravity(17);
                        TextView continueButton = overlay.continueButton = overlay.createButton();
                        int continueWidth = overlay.dp(160);
                        int continueHeight = overlay.dp(40);
                        ViewGroup.MarginLayoutParams continueParams = new LinearLayout.LayoutParams(continueWidth, continueHeight);
                        continueParams.setMarginEnd(overlay.dp(12));
                        buttonRow.addView(continueButton, continueParams);
                        TextView startOverButton = overlay.startOverButton = overlay.createButton();
                        int startOverWidth = overlay.dp(140);
                        int startOverHeight = overlay.dp(40);
                        buttonRow.addView(startOverButton, new LinearLayout.LayoutParams(startOverWidth, startOverHeight));
                        card.addView(buttonRow, ResumeOverlay.wrapContentParams());
                        backdrop.addView(card);
                        // `root` is assigned last, after the backdrop is attached to the
                        // container. It is the flag tested above to decide whether to build the
                        // tree.
                        overlay.container.addView(backdrop);
                        overlay.root = backdrop;
                    }
                    TextView nameView = overlay.nameView;
                    if (nameView != null) {
                        nameView.setText(bookmark.programTitle);
                    }
                    // Watched time is the bookmark position minus the program start. For example,
                    // a position 1,800,000 past the start gives 1,800,000 as the watched value.
                    // That value is formatted once for the progress line and again for the
                    // continue label.
                    long watched = bookmark.positionUtcMs - bookmark.programStartTime;
                    String watchedText = TimeFormat.formatDuration(watched);
                    String durationText = TimeFormat.formatDuration(bookmark.durationMs);
                    TextView progressView = overlay.progressView;
                    if (progressView != null) {
                        // The progress line fills the resource's two placeholders with the
                        // formatted watched time and the bookmark's full duration.
                        progressView.setText(context.getString(R.string.resume_watched_progress, watchedText, durationText));
                    }
                    TextView continueButton = overlay.continueButton;
                    if (continueButton != null) {
                        continueButton.setText(context.getString(R.string.resume_continue, TimeFormat.formatDuration(watched)));
                    }
                    TextView startOverButton = overlay.startOverButton;
                    if (startOverButton != null) {
                        startOverButton.setText(context.getString(R.string.resume_start_over));
                    }
                    // Selection is reset to the first button on every prompt. Continue is
                    // therefore styled as selected, and start over gets `selectedIndex == 1`,
                    // which is always false right after this reset.
                    overlay.selectedIndex = 0;
                    ResumeOverlay.styleButton(overlay.continueButton, true, true);
                    ResumeOverlay.styleButton(overlay.startOverButton, overlay.selectedIndex == 1, false);
                    View root = overlay.root;
                    if (root != null) {
                        // Visibility 0 is `VISIBLE`. This shows an overlay that an earlier prompt
                        // or dismissal may have hidden, while reusing the existing views.
                        root.setVisibility(0);
                    }
                    // Any countdown still running from an earlier prompt is cancelled before a new
                    // one starts. This keeps two countdowns launched here from running on the same
                    // overlay at once.
                    Job countdownJob = overlay.countdownJob;
                    if (countdownJob != null) {
                        countdownJob.cancel(null);
                    }
                    // The new countdown runs in the overlay's own scope. Its job is kept so the
                    // next prompt can cancel it.
                    overlay.countdownJob = CoroutineLaunch.launch(overlay.scope, null, null, new OverlayCoroutine(overlay, null, 6), 3);
                } else if (overlay != null) {
                    overlay.dismiss();
                }
                return unit;
            }
            case 2: {
                // Only a non-null profile triggers the refreshes; a null emission changes nothing.
                UserProfile profile = (UserProfile) this.value;
                CoroutineUtils.throwOnFailure(result);
                if (profile != null) {
                    ServerPanelController epgController = activity.serverPanel;
                    if (epgController != null) {
                        // The panel is reset before its label is redrawn, so the label update runs
                        // against a reset panel. Both steps are skipped when the panel has not
                        // been created.
                        epgController.reset();
                    }
                    ServerPanelController epgController2 = activity.serverPanel;
                    if (epgController2 != null) {
                        // The server label is redrawn from the panel's own current profile, not
                        // the emitted one: the server whose id equals the profile's group id.
                        epgController2.updateCurrentServerLabel();
                    }
                    MenuPanel syncWorker = activity.menuPanel;
                    if (syncWorker != null) {
                        // User info is refreshed only when the menu panel exists. The activity
                        // method receives the panel explicitly.
                        activity.updateUserInfo(syncWorker);
                    }
                }
                return unit;
            }
            case 3: {
                // Blank text hides the header with visibility 8 (`GONE`), so it takes no space.
                // Any other text is shown and the header is made visible again.
                String text = (String) this.value;
                CoroutineUtils.throwOnFailure(result);
                boolean blank = TextChecks.isBlank(text);
                ActivityBinding activityBinding = activity.binding;
                if (!blank) {
                    if (activityBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((TextView) activityBinding.headerText).setText(text);
                    ActivityBinding activityBinding2 = activity.binding;
                    if (activityBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((TextView) activityBinding2.headerText).setVisibility(0);
                } else {
                    if (activityBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((TextView) activityBinding.headerText).setVisibility(8);
                }
                return unit;
            }
            case 4: {
                // The new list goes to the channel adapter's differ together with a callback that
                // recentres the focused item.
                List items = (List) this.value;
                CoroutineUtils.throwOnFailure(result);
                // Whether the Channels screen is current is read once, before the list is
                // submitted. The callback uses that snapshot, not the screen at the time the new
                // list is committed.
                boolean channelSelected = activity.getViewModel().screenState.getValue() == Screen.Channels;
                ChannelAdapter channelAdapter = activity.channelAdapter;
                if (channelAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("channelAdapter");
                    throw null;
                }
                Runnable commitCallback = () -> {
                    if (channelSelected) {
                        // `focusedPosition` is read when the callback runs, so it reflects the
                        // adapter's position after the new list is in place.
                        activity.centerItem(channelAdapter.focusedPosition);
                    }
                };
                channelAdapter.differ.submitList(items, commitCallback);
                // The header is updated straight after `submitList` returns, without waiting for
                // the commit callback.
                activity.updateHeader();
                return unit;
            }
            case 5: {
                Pair pair = (Pair) this.value;
                CoroutineUtils.throwOnFailure(result);
                // The first element says whether to show or hide the on-screen display, and the
                // second is its size mode. A null flag would fail when unboxed here.
                boolean osdMode = (Boolean) pair.getFirst();
                String sizeMode = (String) pair.getSecond();
                Screen osdScreen = Screen.Osd;
                if (osdMode) {
                    // The counter is bumped on every show. The hide branch hands the value current
                    // at hide time to `OsdHideCallback`.
                    activity.osdGeneration++;
                    // The overlay binder is created once, lazily. It needs the overlay frame, the
                    // view model, the lifecycle scope and the layout inflater.
                    if (activity.channelOverlay == null) {
                        Object companion = ChannelOverlayBinder.Companion;
                        ActivityBinding activityBinding = activity.binding;
                        if (activityBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        FrameLayout overlayFrame = (FrameLayout) activityBinding.overlayFrame;
                        MainViewModel viewModel = activity.getViewModel();
                        LifecycleCoroutineScope scope = CoroutineUtils.getLifecycleScope(activity);
                        LayoutInflater layoutInflater = activity.getLayoutInflater();
                        activity.channelOverlay = new ChannelOverlayBinder(overlayFrame, viewModel, scope, layoutInflater);
                    }
                    ChannelOverlayBinder controller = activity.channelOverlay;
                    if (controller != null) {
                        ViewGroup container = controller.container;
                        // "compact" maps to `osd_compact`, "large" maps to `osd_large`, and every
                        // other value, including unknown ones, maps to `osd_standard`. For
                        // example, "medium" gets the standard layout.
                        int layoutId = sizeMode.equals("compact") ? R.layout.osd_compact
                                : sizeMode.equals("large") ? R.layout.osd_large : R.layout.osd_standard;
                        // The views are rebuilt only when the size mode differs from the last one
                        // built or no root exists yet. Repeated shows in the same mode reuse the
                        // current views and only refresh their content.
                        if (!sizeMode.equals(controller.sizeMode) || controller.rootView == null) {
                            // Animations are cancelled and the cached hints, codec, fps and logo
                            // URL are cleared together with the old views. Those cached values
                            // described views that are being thrown away.
                            controller.cancelAnimations();
                            container.removeAllViews();
                            controller.hintViews = controller.lastHints = EmptyListHolder.EMPTY;
                            controller.lastCodec = null;
                            controller.lastFps = null;
                            controller.lastLogoUrl = null;
                            // The layout is inflated without attaching, then added explicitly. The
                            // new root is stored on the binder in the same step.
                            container.addView(controller.rootView = controller.inflater.inflate(layoutId, container, false));
                            // The size mode is recorded before the backgrounds below are styled,
                            // because the logo and number corner radii read it from the binder.
                            controller.sizeMode = sizeMode;
                            View root = controller.rootView;
                            // Every view reference is looked up again in the new tree.
                            // `findViewById` returns null for an id that a layout lacks, and the
                            // null checks below skip styling for such views.
                            if (root != null) {
                                controller.gradientBg = root.findViewById(R.id.vOsdGradientBg);
                                controller.contentPanel = (LinearLayout) root.findViewById(R.id.llOsdContent);
                                controller.statusBadge = (LinearLayout) root.findViewById(R.id.llOsdBadge);
                                controller.statusText = (TextView) root.findViewById(R.id.tvOsdBadgeLabel);
                                controller.pulseView = root.findViewById(R.id.vBadgeDot);
                                controller.progressFill = root.findViewById(R.id.vOsdProgressFill);
                                controller.progressBar = root.findViewById(R.id.flOsdProgressTrack);
                                controller.subtitleText = (TextView) root.findViewById(R.id.tvOsdSeekTime);
                                controller.remainingText = (TextView) root.findViewById(R.id.tvOsdTimeRemain);
                                controller.titleText = (TextView) root.findViewById(R.id.tvOsdProgTitle);
                                controller.startTimeText = (TextView) root.findViewById(R.id.tvOsdTimeStart);
                                controller.stopTimeText = (TextView) root.findViewById(R.id.tvOsdTimeEnd);
                                controller.spacerView = root.findViewById(R.id.llOsdProgRow);
                                controller.nextGroup = root.findViewById(R.id.llOsdNext);
                                controller.nextTitleText = (TextView) root.findViewById(R.id.tvOsdNextTitle);
                                controller.nextStartText = (TextView) root.findViewById(R.id.tvOsdNextTime);
                                controller.hintsRow = (LinearLayout) root.findViewById(R.id.llOsdHints);
                                controller.audioRow = (LinearLayout) root.findViewById(R.id.llOsdAudioBadge);
                                controller.audioText = (TextView) root.findViewById(R.id.tvOsdAudioLang);
                                controller.codecText = (TextView) root.findViewById(R.id.tvOsdResBadge);
                                controller.fpsText = (TextView) root.findViewById(R.id.tvOsdFpsBadge);
                                controller.epgContainer = (FrameLayout) root.findViewById(R.id.flOsdLogoContainer);
                                controller.logoImage = (ImageView) root.findViewById(R.id.ivOsdLogo);
                                controller.numberText = (TextView) root.findViewById(R.id.tvOsdNum);
                                controller.nameText = (TextView) root.findViewById(R.id.tvOsdName);
                                controller.groupText = (TextView) root.findViewById(R.id.tvOsdGroup);
                            }
                            // The dot and spare backgrounds are kept on the binder and recoloured
                            // on each rebuild. The logo and number backgrounds are created fresh
                            // each time.
                            GradientDrawable dotBackground = controller.dotBg;
                            GradientDrawable nextBackground = controller.spareBg;
                            GradientDrawable numberBackground = new GradientDrawable();
                            DimensHelper dimens = controller.dimens;
                            GradientDrawable logoBackground = new GradientDrawable();
                            View logoContainer = controller.epgContainer;
                            if (logoContainer != null) {
                                logoBackground.setColor(318767103);
                                logoBackground.setCornerRadius(dimens.logoCornerRadius(controller.sizeMode));
                                logoContainer.setBackground(logoBackground);
                            }
                            TextView channelNumber = controller.numberText;
                            if (channelNumber != null) {
                                channelNumber.setTextColor(-11497217);
                                numberBackground.setColor(525373695);
                                String currentMode = controller.sizeMode;
                                Resources resources = dimens.resources;
                                // The corner radius uses the same three-way choice as the layout:
                                // a compact, large or standard dimension. Any unknown mode falls
                                // to standard.
                                numberBackground.setCornerRadius(currentMode.equals("compact")
                                        ? resources.getDimension(R.dimen.osd_compact_dot_corner)
                                        : currentMode.equals("large") ? resources.getDimension(R.dimen.osd_large_dot_corner)
                                        : resources.getDimension(R.dimen.osd_standard_dot_corner));
                                channelNumber.setBackground(numberBackground);
                            }
                            View badgeDot = controller.pulseView;
                            if (badgeDot != null) {
                                dotBackground.setColor(-1);
                                badgeDot.setBackground(dotBackground);
                            }
                            // The next-program block gets its rounded background only in the large
                            // layout. In other modes it keeps whatever the layout defines.
                            if (Intrinsics.areEqual(controller.sizeMode, "large")) {
                                View next = controller.nextGroup;
                                if (next != null) {
                                    nextBackground.setColor(268435455);
                                    nextBackground.setCornerRadius(dimens.resources.getDimension(R.dimen.osd_next_corner));
                                    next.setBackground(nextBackground);
                                }
                            }
                            // The layout mode is updated only after all views are bound and
                            // styled, and only when a rebuild happened.
                            controller.updateLayoutMode();
                        }
                        // If a channel is already current it is drawn in full. Otherwise the
                        // binder refreshes whatever it already holds.
                        Channel channel = controller.currentChannel;
                        if (channel != null) {
                            controller.showChannel(channel);
                        } else {
                            controller.refresh();
                        }
                        // The auto-hide timeout is the view model's overlayTimer, restarted by
                        // every show.
                        ActivityBinding activityBinding = activity.binding;
                        if (activityBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((FrameLayout) activityBinding.overlayFrame).setVisibility(0);
                        ActivityBinding activityBinding2 = activity.binding;
                        if (activityBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // Only the frame's first child is faded. The frame itself was made visible
                        // just above, so without a child the overlay simply appears at once.
                        View child = ((FrameLayout) activityBinding2.overlayFrame).getChildAt(0);
                        if (child != null) {
                            DecelerateInterpolator interpolator = new DecelerateInterpolator();
                            // A running fade, such as an unfinished hide, is cancelled first. The
                            // translation and alpha are reset, then the child fades from 0 to 1
                            // over 250 ms with no start delay. Clearing the listener stops a
                            // leftover one from firing.
                            child.animate().cancel();
                            child.setTranslationY(0.0F);
                            child.setAlpha(0.0F);
                            child.setVisibility(0);
                            child.animate().alpha(1.0F).setStartDelay(0L).setDuration(250L).setInterpolator(interpolator)
                                    .setListener(null).withEndAction(null).start();
                        }
                    }
                    // Navigation to the Osd screen happens only when the current screen is not
                    // hidden or browsing, and is not Help, Login, ParentalPin or Osd itself. On
                    // those screens the overlay is drawn but the screen state does not change.
                    Screen currentScreen = (Screen) activity.getViewModel().screenState.current.getValue();
                    if (!StateCheck.isScreenHidden(currentScreen) && !StateCheck.isBrowsingScreen(currentScreen) && currentScreen != Screen.Help && currentScreen != Screen.Login
                            && currentScreen != Screen.ParentalPin && currentScreen != osdScreen) {
                        activity.getViewModel().navigateTo(osdScreen);
                    }
                } else {
                    // Hiding the display also closes the audio-track menu when it exists.
                    StateProcessor audioMenuController = activity.audioTrackMenu;
                    if (audioMenuController != null) {
                        audioMenuController.dismiss();
                    }
                    // The generation is captured before any fade starts, so the callback carries
                    // the value current at hide time, not one from a later show.
                    int generation = activity.osdGeneration;
                    ActivityBinding activityBinding = activity.binding;
                    if (activityBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The fade runs only when the frame is visible. Otherwise the branch goes
                    // straight to the screen check at the end.
                    if (((FrameLayout) activityBinding.overlayFrame).getVisibility() == 0) {
                        ActivityBinding activityBinding2 = activity.binding;
                        if (activityBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        View child = ((FrameLayout) activityBinding2.overlayFrame).getChildAt(0);
                        if (child != null) {
                            DecelerateInterpolator interpolator = new DecelerateInterpolator();
                            OsdHideCallback hideCallback = new OsdHideCallback(generation, activity);
                            child.animate().cancel();
                            // A child already at alpha 0 cannot visibly fade, so the hide callback
                            // runs at once. Otherwise a 200 ms fade runs first and calls the
                            // callback at its end.
                            if (child.getAlpha() == 0.0F) {
                                hideCallback.onHidden();
                            } else {
                                child.animate().alpha(0.0F).setDuration(200L).setInterpolator(interpolator)
                                        .setListener(null).withEndAction(hideCallback::onHidden).start();
                            }
                        } else {
                            // Without a child, the frame is set to visibility 4 (`INVISIBLE`)
                            // directly and the binder's animations are cancelled, instead of
                            // running a fade.
                            ActivityBinding activityBinding3 = activity.binding;
                            if (activityBinding3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            ((FrameLayout) activityBinding3.overlayFrame).setVisibility(4);
                            ChannelOverlayBinder controller = activity.channelOverlay;
                            if (controller != null) {
                                controller.cancelAnimations();
                            }
                        }
                    }
                    // The view returns to Video only if Osd is still the current screen. Any other
                    // screen reached in the meantime is left alone.
                    if (activity.getViewModel().screenState.current.getValue() == osdScreen) {
                        activity.getViewModel().navigateTo(Screen.Video);
                    }
                }
                return unit;
            }
            case 6: {
                AuthState authState = (AuthState) this.value;
                CoroutineUtils.throwOnFailure(result);
                // Only the not-authenticated state leads anywhere, sending the user to Login.
                // Every other auth state is ignored here.
                if (authState instanceof AuthState.NotAuthenticated) {
                    int i = MainActivity.INITIAL_MODE;
                    activity.getViewModel().navigateTo(Screen.Login);
                }
                return unit;
            }
            case 7: {
                String name = (String) this.value;
                CoroutineUtils.throwOnFailure(result);
                // A null or blank string changes nothing. Any other text stops submission, ends
                // the animation, shows the text as the subtitle in a fixed colour, and clears the
                // entered digits.
                if (name != null && !TextChecks.isBlank(name)) {
                    LevelSelector channelScanner = activity.levelSelector;
                    if (channelScanner != null) {
                        // The flag is cleared and the animator is cancelled and dropped before the
                        // subtitle changes. This way a running animation cannot overwrite the new
                        // text.
                        channelScanner.submitting = false;
                        ValueAnimator animator = channelScanner.animator;
                        if (animator != null) {
                            animator.cancel();
                        }
                        channelScanner.animator = null;
                        LoginViews scannerBinding = channelScanner.views;
                        if (scannerBinding != null) {
                            ((TextView) scannerBinding.subtitle).setText(name);
                        }
                        LoginViews scannerBinding2 = channelScanner.views;
                        if (scannerBinding2 != null) {
                            ((TextView) scannerBinding2.subtitle).setTextColor(-1096636);
                        }
                        // Clearing the digits alone would leave stale digits on screen.
                        // `renderDigits` redraws the now-empty entry.
                        channelScanner.enteredDigits.clear();
                        channelScanner.renderDigits();
                    }
                }
                return unit;
            }
            case 8: {
                DownloadState downloadState = (DownloadState) this.value;
                CoroutineUtils.throwOnFailure(result);
                int i = MainActivity.INITIAL_MODE;
                // Download progress is drawn only while the Update screen is current and the
                // overlay and its views exist. Emissions at other times are dropped, not queued.
                if (activity.getViewModel().screenState.current.getValue() == Screen.Update) {
                    UpdateOverlay updateController = activity.bannerOverlay;
                    if (updateController != null) {
                        Context context = updateController.activity;
                        UpdateViews updateBinding = updateController.views;
                        if (updateBinding != null) {
                            TextView hintText = (TextView) updateBinding.hint;
                            View errorText = (TextView) updateBinding.error;
                            TextView statusText = (TextView) updateBinding.progressText;
                            View laterButton = (TextView) updateBinding.secondaryButton;
                            View progressLayout = (LinearLayout) updateBinding.progress;
                            TextView actionButton = (TextView) updateBinding.primaryButton;
                            boolean starting = downloadState instanceof DownloadState.Starting;
                            // The hint defaults to empty. Only a non-forced error below replaces
                            // it with the back hint.
                            String hint = "";
                            // Starting shows the progress area, resets the fill width to 0, and
                            // hides both buttons and the error text. The reset clears a fill left
                            // over from an earlier attempt.
                            if (starting) {
                                progressLayout.setVisibility(0);
                                statusText.setText(context.getString(R.string.update_downloading_start));
                                View progressFill = (View) updateBinding.progressFill;
                                ViewGroup.LayoutParams layoutParams = progressFill.getLayoutParams();
                                layoutParams.width = 0;
                                progressFill.setLayoutParams(layoutParams);
                                actionButton.setVisibility(8);
                                laterButton.setVisibility(8);
                                errorText.setVisibility(8);
                                hintText.setText("");
                            } else if (downloadState instanceof DownloadState.Downloading) {
                                progressLayout.setVisibility(0);
                                statusText.setText(context.getString(R.string.update_downloading,
                                        Integer.valueOf(((DownloadState.Downloading) downloadState).getPercent())));
                                FrameLayout progressTrack = (FrameLayout) updateBinding.progressTrack;
                                int percent = ((DownloadState.Downloading) downloadState).getPercent();
                                // The fill is sized after layout, as a share of the track's width.
                                progressTrack.post(() -> {
                                    // Multiplying before dividing keeps small percents visible.
                                    // With a 600 px track, 45 gives 600 * 45 / 100 = 270 px and 1
                                    // gives 6 px, whereas 600 * (1 / 100) would give 0.
                                    View fill = updateBinding.progressFill;
                                    ViewGroup.LayoutParams fillParams = fill.getLayoutParams();
                                    fillParams.width = progressTrack.getWidth() * percent / 100;
                                    fill.setLayoutParams(fillParams);
                                });
                                actionButton.setVisibility(8);
                                laterButton.setVisibility(8);
                                errorText.setVisibility(8);
                            } else if (downloadState instanceof DownloadState.Done) {
                                progressLayout.setVisibility(8);
                                actionButton.setText(context.getString(R.string.update_install));
                                updateController.action = UpdateAction.INSTALL;
                                actionButton.setVisibility(0);
                                laterButton.setVisibility(8);
                                hintText.setText("");
                                // Both Done and Error set `selectedButton` to 1 before
                                // `refreshButtons`, so the focused button is restyled after the
                                // visibility changes.
                                updateController.selectedButton = 1;
                                updateController.refreshButtons();
                            } else if (downloadState instanceof DownloadState.Error) {
                                // The error branch reads the views again from the overlay and does
                                // nothing if they are gone. The message is shown and the progress
                                // area is hidden.
                                String message = ((DownloadState.Error) downloadState).getMessage();
                                UpdateViews errorBinding = updateController.views;
                                if (errorBinding != null) {
                                    TextView retryButton = (TextView) errorBinding.primaryButton;
                                    TextView errorView = (TextView) errorBinding.error;
                                    errorView.setText(message);
                                    errorView.setVisibility(0);
                                    ((LinearLayout) errorBinding.progress).setVisibility(8);
                                    retryButton.setText(context.getString(R.string.update_retry));
                                    // The action goes back to `UPDATE`, so pressing the retry
                                    // button runs the update flow again.
                                    updateController.action = UpdateAction.UPDATE;
                                    retryButton.setVisibility(0);
                                    // A forced update shows only the retry button and an empty
                                    // hint. A non-forced one also shows the secondary button and
                                    // the back hint.
                                    if (!updateController.forced) {
                                        ((TextView) errorBinding.secondaryButton).setVisibility(0);
                                    }
                                    TextView errorHint = (TextView) errorBinding.hint;
                                    if (!updateController.forced) {
                                        hint = context.getString(R.string.back_back);
                                    }
                                    errorHint.setText(hint);
                                    updateController.selectedButton = 1;
                                    updateController.refreshButtons();
                                }
                            } else if (!(downloadState instanceof DownloadState.Idle)) {
                                Errors.noWhenBranchMatched();
                                unit = null;
                            }
                        }
                    }
                }
                return unit;
            }
            case 9: {
                // The clock position string decides where the clock sits, or whether it is shown
                // at all.
                String position = (String) this.value;
                CoroutineUtils.throwOnFailure(result);
                ClockHelper clockHelper = MainActivity.getClockHelper(activity);
                TextView clockView = (TextView) clockHelper.clockView;
                Job tickJob = (Job) clockHelper.tickJob;
                // The previous tick job is always cancelled first. "off" therefore leaves no
                // ticking, and any other position restarts ticking exactly once.
                if (tickJob != null) {
                    tickJob.cancel(null);
                }
                if (position.equals("off")) {
                    // "off" uses `GONE`, so the clock stops taking space.
                    clockView.setVisibility(8);
                } else {
                    ViewGroup.LayoutParams layoutParams = clockView.getLayoutParams();
                    // The cast assumes the clock sits in a `FrameLayout`, whose layout params
                    // carry a gravity.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
                    // This starting gravity is kept for "right" and for any position not listed
                    // below.
                    int gravity = 8388661;
                    // The hash only preselects a case. The `equals` check confirms it, so a
                    // different string with the same hash breaks out and keeps the default
                    // gravity.
                    switch (position.hashCode()) {
                        case -1699597560:
                            if (!position.equals("bottom_right")) {
                                break;
                            }
                            gravity = 8388693;
                            break;
                        case -609197669:
                            if (!position.equals("bottom_left")) {
                                break;
                            }
                            gravity = 8388691;
                            break;
                        case 3317767:
                            if (!position.equals("left")) {
                                break;
                            }
                            gravity = 8388659;
                            break;
                        case 108511772: {
                            position.equals("right");
                            break;
                        }
                        default:
                            break;
                    }
                    // The new gravity is applied through `setLayoutParams` so the parent lays the
                    // clock out again.
                    params.gravity = gravity;
                    clockView.setLayoutParams(params);
                    clockView.setVisibility(0);
                    // The current time is written at once, so the clock shows the right time
                    // before the new tick job's first update.
                    clockView.setText(((SimpleDateFormat) clockHelper.timeFormat).format(new Date()));
                    // The new tick job is stored on the helper so the next position change can
                    // cancel it.
                    clockHelper.tickJob = CoroutineLaunch.launch((LifecycleCoroutineScope) clockHelper.scope, null, null, new ClockTickTask(clockHelper, null, 5), 3);
                }
                return unit;
            }
            case 10: {
                // "visible" gives bold text with no background and no padding. "badge" adds a
                // rounded background and padding. Any other value gives plain text with no
                // background.
                String style = (String) this.value;
                CoroutineUtils.throwOnFailure(result);
                ClockHelper clockHelper = MainActivity.getClockHelper(activity);
                TextView clockView = (TextView) clockHelper.clockView;
                // The density converts the badge's corner radius and padding from dp to pixels.
                float density = clockView.getResources().getDisplayMetrics().density;
                if (style.equals("visible")) {
                    clockView.setTextColor(-419430401);
                    clockView.setTypeface(Typeface.DEFAULT_BOLD);
                    clockView.setBackground(null);
                    clockView.setPadding(0, 0, 0, 0);
                } else if (style.equals("badge")) {
                    clockView.setTextColor(-1);
                    clockView.setTypeface(Typeface.DEFAULT_BOLD);
                    GradientDrawable badgeBackground = (GradientDrawable) clockHelper.badgeBackground;
                    // The badge background is created once and cached on the helper, then reused
                    // each time the badge style comes back.
                    if (badgeBackground == null) {
                        badgeBackground = new GradientDrawable();
                        badgeBackground.setColor(-1728053248);
                        // The radius scales with density. For example, density 2.0 gives 16 px.
                        badgeBackground.setCornerRadius(8 * density);
                        clockHelper.badgeBackground = badgeBackground;
                    }
                    clockView.setBackground(badgeBackground);
                    // The float result is truncated when cast to int. For example, density 1.5
                    // gives 15 px horizontal and 6 px vertical padding.
                    int horizontal = (int) (10 * density);
                    int vertical = (int) (4 * density);
                    clockView.setPadding(horizontal, vertical, horizontal, vertical);
                } else {
                    clockView.setTextColor(-1275068417);
                    clockView.setTypeface(Typeface.DEFAULT);
                    clockView.setBackground(null);
                    clockView.setPadding(0, 0, 0, 0);
                }
                return unit;
            }
            case 11: {
                String size = (String) this.value;
                CoroutineUtils.throwOnFailure(result);
                ClockHelper clockHelper = MainActivity.getClockHelper(activity);
                // "small" maps to 12, "large" to 18 and "huge" to 24. Every other value maps to
                // 14. Each hash match is confirmed with `equals`, so for example "medium" gets 14.
                int hashCode = size.hashCode();
                float textSize;
                if (hashCode != 3213995) {
                    if (hashCode != 102742843) {
                        if (hashCode == 109548807 && size.equals("small")) {
                            textSize = 12.0F;
                        } else {
                            textSize = 14.0F;
                        }
                    } else if (size.equals("large")) {
                        textSize = 18.0F;
                    } else {
                        textSize = 14.0F;
                    }
                } else if (size.equals("huge")) {
                    textSize = 24.0F;
                } else {
                    textSize = 14.0F;
                }
                ((TextView) clockHelper.clockView).setTextSize(2, textSize);
                return unit;
            }
            case 12: {
                String action = (String) this.value;
                CoroutineUtils.throwOnFailure(result);
                // The action is only stored on the activity. Nothing is redrawn here.
                activity.quickStartAction = action;
                return unit;
            }
            case 13: {
                String scale = (String) this.value;
                CoroutineUtils.throwOnFailure(result);
                // An unchanged scale does nothing. This keeps a repeated emission of the current
                // scale from recreating the activity again.
                if (!Intrinsics.areEqual(scale, activity.layoutMode)) {
                    // The scale is saved under "ui_scale" in the private (mode 0) "quick_start"
                    // preferences before `recreate`. `apply` updates the in-memory preferences at
                    // once, so the rebuilt activity can read the new value.
                    activity.getSharedPreferences("quick_start", 0).edit().putString("ui_scale", scale).apply();
                    activity.recreate();
                }
                return unit;
            }
            case 14: {
                List categories = (List) this.value;
                CoroutineUtils.throwOnFailure(result);
                CategoryAdapter categoryAdapter = activity.categoryAdapter;
                if (categoryAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("categoryAdapter");
                    throw null;
                }
                // The category list replaces the adapter's content. A missing adapter throws
                // instead of dropping the list.
                categoryAdapter.submitList(categories);
                return unit;
            }
            case 15: {
                String key = (String) this.value;
                CoroutineUtils.throwOnFailure(result);
                CategoryAdapter categoryAdapter = activity.categoryAdapter;
                if (categoryAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("categoryAdapter");
                    throw null;
                }
                // An unchanged key does nothing. A null key would throw on `equals`.
                if (!key.equals(categoryAdapter.activeKey)) {
                    categoryAdapter.activeKey = key;
                    // An empty adapter needs no notification. Otherwise every item is rebound with
                    // the "drag" payload, so bind code that reads payloads can update only what
                    // depends on the active key.
                    if (categoryAdapter.getItemCount() > 0) {
                        int count = categoryAdapter.getItemCount();
                        categoryAdapter.notifyItemRangeChanged(0, count, "drag");
                    }
                }
                return unit;
            }
            case 16: {
                MenuState categoryUpdate = (MenuState) this.value;
                CoroutineUtils.throwOnFailure(result);
                // The menu items are rebuilt from the new state first. User info is then
                // refreshed, if the menu panel exists, so it reflects the new items.
                MainActivity.buildMenuItems(activity, categoryUpdate);
                MenuPanel syncWorker = activity.menuPanel;
                if (syncWorker != null) {
                    activity.updateUserInfo(syncWorker);
                }
                return unit;
            }
            default: {
                // The value is a coroutine scope here. Each collector is launched as its own child
                // of it, so cancelling the scope stops all of them, and a failing child is never
                // awaited by this branch.
                CoroutineScope coroutineScope = (CoroutineScope) this.value;
                CoroutineUtils.throwOnFailure(result);
                // Ids of both `MainActivityCoroutine` and `MainActivityCoroutine3` are launched
                // here. This branch returns as soon as all the launches are made, without waiting
                // for any collector to run.
                CoroutineLaunch.launch(coroutineScope, null, null, new MainActivityCoroutine(activity, null, 12), 3);
                CoroutineLaunch.launch(coroutineScope, null, null, new MainActivityCoroutine(activity, null, 23), 3);
                CoroutineLaunch.launch(coroutineScope, null, null, new MainActivityCoroutine3(activity, null, 3), 3);
                CoroutineLaunch.launch(coroutineScope, null, null, new MainActivityCoroutine3(activity, null, 4), 3);
                CoroutineLaunch.launch(coroutineScope, null, null, new MainActivityCoroutine3(activity, null, 6), 3);
                CoroutineLaunch.launch(coroutineScope, null, null, new MainActivityCoroutine3(activity, null, 7), 3);
                CoroutineLaunch.launch(coroutineScope, null, null, new MainActivityCoroutine3(activity, null, 8), 3);
                CoroutineLaunch.launch(coroutineScope, null, null, new MainActivityCoroutine3(activity, null, 10), 3);
                CoroutineLaunch.launch(coroutineScope, null, null, new MainActivityCoroutine3(activity, null, 11), 3);
                CoroutineLaunch.launch(coroutineScope, null, null, new MainActivityCoroutine(activity, null, 1), 3);
                CoroutineLaunch.launch(coroutineScope, null, null, new MainActivityCoroutine(activity, null, 2), 3);
                CoroutineLaunch.launch(coroutineScope, null, null, new MainActivityCoroutine(activity, null, 4), 3);
                CoroutineLaunch.launch(coroutineScope, null, null, new MainActivityCoroutine(activity, null, 5), 3);
                CoroutineLaunch.launch(coroutineScope, null, null, new MainActivityCoroutine(activity, null, 6), 3);
                CoroutineLaunch.launch(coroutineScope, null, null, new MainActivityCoroutine(activity, null, 7), 3);
                CoroutineLaunch.launch(coroutineScope, null, null, new MainActivityCoroutine(activity, null, 8), 3);
                CoroutineLaunch.launch(coroutineScope, null, null, new MainActivityCoroutine(activity, null, 9), 3);
                CoroutineLaunch.launch(coroutineScope, null, null, new MainActivityCoroutine(activity, null, 10), 3);
                CoroutineLaunch.launch(coroutineScope, null, null, new MainActivityCoroutine(activity, null, 11), 3);
                CoroutineLaunch.launch(coroutineScope, null, null, new MainActivityCoroutine(activity, null, 13), 3);
                CoroutineLaunch.launch(coroutineScope, null, null, new MainActivityCoroutine(activity, null, 14), 3);
                CoroutineLaunch.launch(coroutineScope, null, null, new MainActivityCoroutine(activity, null, 15), 3);
                CoroutineLaunch.launch(coroutineScope, null, null, new MainActivityCoroutine(activity, null, 16), 3);
                CoroutineLaunch.launch(coroutineScope, null, null, new MainActivityCoroutine(activity, null, 17), 3);
                CoroutineLaunch.launch(coroutineScope, null, null, new MainActivityCoroutine(activity, null, 18), 3);
                CoroutineLaunch.launch(coroutineScope, null, null, new MainActivityCoroutine(activity, null, 19), 3);
                CoroutineLaunch.launch(coroutineScope, null, null, new MainActivityCoroutine(activity, null, 20), 3);
                CoroutineLaunch.launch(coroutineScope, null, null, new MainActivityCoroutine(activity, null, 21), 3);
                CoroutineLaunch.launch(coroutineScope, null, null, new MainActivityCoroutine(activity, null, 22), 3);
                CoroutineLaunch.launch(coroutineScope, null, null, new MainActivityCoroutine(activity, null, 25), 3);
                CoroutineLaunch.launch(coroutineScope, null, null, new MainActivityCoroutine(activity, null, 26), 3);
                CoroutineLaunch.launch(coroutineScope, null, null, new MainActivityCoroutine(activity, null, 27), 3);
                CoroutineLaunch.launch(coroutineScope, null, null, new MainActivityCoroutine(activity, null, 28), 3);
                CoroutineLaunch.launch(coroutineScope, null, null, new MainActivityCoroutine(activity, null, 29), 3);
                CoroutineLaunch.launch(coroutineScope, null, null, new MainActivityCoroutine3(activity, null, 0), 3);
                CoroutineLaunch.launch(coroutineScope, null, null, new MainActivityCoroutine3(activity, null, 1), 3);
                CoroutineLaunch.launch(coroutineScope, null, null, new MainActivityCoroutine3(activity, null, 2), 3);
                // Reaching this line means every launch call returned; none of the collectors has
                // necessarily started yet.
                return unit;
            }
        }
    }
}
