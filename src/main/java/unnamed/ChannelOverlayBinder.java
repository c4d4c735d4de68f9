package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.selsavel.player.R;
import com.selsavel.player.data.model.Channel;
import com.selsavel.player.data.model.EpgProgram;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import androidx.media3.common.Format;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScope;

// Binds channel identity, EPG programs, status badge, stream info and key hints
// into the channel overlay views.
public final class ChannelOverlayBinder {

    // Cached Typeface instances — avoid repeated allocation when building key hints
    public static final Companion Companion = new Companion();

    public static final Typeface boldTypeface = Typeface.create(
            Typeface.SANS_SERIF, Typeface.BOLD);
    public static final Typeface REGULAR_TYPEFACE = Typeface.create(
            Typeface.SANS_SERIF, Typeface.NORMAL);

    public final FrameLayout container;
    public final MainViewModel state;
    public final CoroutineScope scope;
    public final LayoutInflater inflater;
    public final DimensHelper dimens;

    // Size mode for the overlay proportions ("compact", "large" or default)
    public String sizeMode = "";

    // Reusable drawables to avoid GC pressure
    public final GradientDrawable indicatorBg = new GradientDrawable();

    // Cached label strings, resolved lazily on first use
    public final vr1 labelIdle = new vr1(new OverlayLabelLoader(this, 3));
    public final vr1 labelLiveFocused = new vr1(new OverlayLabelLoader(this, 6));
    public final vr1 labelLiveFocusedAlt = new vr1(new OverlayLabelLoader(this, 7));
    public final vr1 labelLiveIdle = new vr1(new OverlayLabelLoader(this, 8));
    public final vr1 labelPlayingFocused = new vr1(new OverlayLabelLoader(this, 9));
    public final vr1 labelPlayingIdle = new vr1(new OverlayLabelLoader(this, 10));

    // Key hint labels, resolved lazily on first use
    public final vr1 hintOkBack = new vr1(new OverlayLabelLoader(this, 11));
    public final vr1 hintOk = new vr1(new OverlayLabelLoader(this, 0));
    public final vr1 hintBack = new vr1(new OverlayLabelLoader(this, 1));
    public final vr1 hintUpDown = new vr1(new OverlayLabelLoader(this, 2));
    public final vr1 hintLeftRight = new vr1(new OverlayLabelLoader(this, 4));
    public final vr1 hintOkSub = new vr1(new OverlayLabelLoader(this, 5));

    // Corner radius for overlay panels (dp -> px)
    public final float cornerRadius;

    // Overlay panel background color in expanded mode
    public final int overlayColor = -133427692;

    // Reusable GradientDrawable for expanded mode (EPG panel background)
    public final GradientDrawable expandedBg = new GradientDrawable();

    // Reusable drawables for layout mode switching (avoid GC pressure)
    public final GradientDrawable compactBg = new GradientDrawable();
    public final GradientDrawable largeBg = new GradientDrawable();
    public final GradientDrawable dotBg;      // Status dot (oval)

    public final GradientDrawable spareBg = new GradientDrawable();

    // Status badge colors
    public final int idleColor = -521652658;
    public final int playingColor = -521625554;
    public final int liveColor = -531989797;
    public final int focusColor = -527724637;

    // Background color of the stream info chips
    public final int chipColor = 1090519039;

    public GradientDrawable codecBg;
    public GradientDrawable fpsBg;
    public GradientDrawable audioBg;
    public String lastCodec, lastFps, lastAudio;

    // Cached view references
    public View rootView;
    public FrameLayout epgContainer;
    public TextView numberText, nameText, groupText;
    public TextView subtitleText;
    public TextView remainingText;
    public TextView titleText, startTimeText, stopTimeText;
    public View progressBar, progressFill;
    public View spacerView;
    public View nextGroup;
    public TextView nextTitleText, nextStartText;
    public LinearLayout hintsRow;
    public LinearLayout statusBadge;
    public View pulseView;
    public TextView statusText;
    public TextView codecText;
    public TextView fpsText;

    public View gradientBg;           // Gradient at the bottom of the screen
    public LinearLayout contentPanel; // EPG panel container

    // State for updateStatusBadge — skip work unless the state changes
    public int lastBgColor;
    public boolean lastFocused;
    public String lastLabel;

    // Channel logo
    public ImageView logoImage;
    public String lastLogoUrl;

    // Mode flag - true when the overlay is shown as an expanded card
    public boolean expanded;

    // Number of audio tracks; more than one adds the OK\u25aa hint
    public int channelCount = 0;
    public String lastRemaining = "";
    public boolean hasAudio;
    public LinearLayout audioRow;
    public TextView audioText;    // audio track display in stream info panel

    // Cached key hint views - reused across refresh() calls when the hint count is unchanged
    public Object hintViews = CollectionsKt.emptyList();

    // Cached hints list - skip rebuild if unchanged between refreshes
    public Object lastHints = CollectionsKt.emptyList();

    // EPG background refresh job
    public Job nextJob;

    // Pulse animation of the status dot
    public ObjectAnimator pulseAnimator;

    public String currentEpgId;

    public long epgCheckTime;
    public Job nowJob;
    public ValueAnimator progressAnimator;
    public Channel currentChannel;

    public Job loadJob;

    /** The once-a-second refresh loop (PulseCoroutine). */
    public Job pulseJob;

    public long lastTick;

    /**
     * @param container Channel overlay container
     * @param player    Central player state holder
     * @param scope     For EPG background refresh
     * @param inflater  Layout inflater
     */
    public ChannelOverlayBinder(FrameLayout container,
                                MainViewModel player,
                                CoroutineScope scope,
                                LayoutInflater inflater) {
        Objects.requireNonNull(player);
        this.container = container;
        this.state = player;
        this.scope = scope;
        this.inflater = inflater;
        Resources resources = Objects.requireNonNull(container.getResources());
        this.dimens = new DimensHelper(resources);
        // The 16dp radius is converted once at construction; at density 1.5 this is 24px.
        this.cornerRadius = container.getResources().getDisplayMetrics().density * 16.0F;
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        this.dotBg = dot;
    }

    // Switches the panel between the expanded card style and the full-width gradient style.
    // In gradient style the padding depends on the size mode (compact / large / default).
    public final void updateLayoutMode() {
        View gradient = gradientBg;
        LinearLayout panel = contentPanel;

        // Expanded mode: gradient hidden, EPG becomes a floating card tile
        if (expanded) {
            // Expanded mode hides the gradient and turns the panel into a card with a 32dp side
            // margin, with padding applied inside the margin.
            if (gradient != null) gradient.setVisibility(View.GONE);
            if (panel != null) {
                float cornerPx = cornerRadius;
                int overlayPx = overlayColor;

                // Reuse GradientDrawable instance to avoid GC pressure from repeated layout updates
                expandedBg.setCornerRadius(cornerPx);
                expandedBg.setColor(overlayPx);
                panel.setBackground(expandedBg);

                float density = container.getResources().getDisplayMetrics().density;
                int marginPx = (int) (32 * density);   // Side margins
                int paddingH = (int) (20 * density);   // Horizontal padding
                int paddingTop = (int) (16 * density); // Top padding
                int paddingBottom = (int) (18 * density); // Bottom padding

                // Apply margin via LayoutParams
                ViewGroup.LayoutParams params = panel.getLayoutParams();
                // Margins are only applied when the panel sits directly in a FrameLayout; other
                // parents are left as they are.
                FrameLayout.LayoutParams lp = (params instanceof FrameLayout.LayoutParams)
                        ? (FrameLayout.LayoutParams) params : null;
                if (lp != null) {
                    lp.setMarginStart(marginPx);
                    lp.setMarginEnd(marginPx);
                    // The bottom margin reuses the 20dp horizontal padding value.
                    lp.bottomMargin = paddingH; // bottom margin matches horizontal padding
                    panel.setLayoutParams(lp);
                }

                // Apply padding on top of margin
                panel.setPadding(paddingH, paddingTop, paddingH, paddingBottom);
            }
            return;
        }

        if (gradient != null) gradient.setVisibility(View.VISIBLE);

        // Reset gradient background from any inline overrides
        if (gradient != null) {
            // The tall gradient drawable is reapplied every time, overriding any background set
            // elsewhere.
            gradient.setBackgroundResource(R.drawable.osd_gradient_bg_tall);
        }

        if (panel == null) return;

        // Clear expanded card background — gradient overlay style doesn't use it
        panel.setBackground(null);

        // Reset margin from expanded mode (card had margin, gradient needs edge-to-edge)
        ViewGroup.LayoutParams params = panel.getLayoutParams();
        FrameLayout.LayoutParams lp = (params instanceof FrameLayout.LayoutParams)
                ? (FrameLayout.LayoutParams) params : null;
        if (lp != null) {
            // Margins are zeroed because the gradient style is edge-to-edge; without this the
            // expanded card margins would remain.
            lp.setMarginStart(0);
            lp.setMarginEnd(0);
            lp.bottomMargin = 0;
            panel.setLayoutParams(lp);
        }

        DisplayMetrics displayMetrics = container.getResources().getDisplayMetrics();

        float paddingH;
        int paddingBottom;

        // Gradient padding depends on the size mode. Compact uses 32/20dp, large 48/36dp, and the
        // default 40/24dp; for example at density 2, compact gives 64px sides and 40px bottom.
        if (vl0.b(sizeMode, "compact")) {
            paddingH = displayMetrics.density * 32;    // 32dp horizontal padding
            paddingBottom = (int) (20 * displayMetrics.density); // 20dp bottom padding
        } else if (vl0.b(sizeMode, "large")) {
            paddingH = displayMetrics.density * 48;    // 48dp horizontal padding
            paddingBottom = (int) (36 * displayMetrics.density); // 36dp bottom padding
        } else {
            paddingH = displayMetrics.density * 40;    // 40dp horizontal padding
            paddingBottom = (int) (24 * displayMetrics.density); // 24dp bottom padding
        }

        panel.setPadding((int) paddingH, 0, (int) paddingH, paddingBottom);
    }

    public final void loadCurrentEpgId() {
        ChannelRepository channelState = state.channelRepository;
        Channel ch = (Channel) channelState.selectedChannel.f();
        this.currentEpgId = ch != null ? ch.getEpgId() : null;
        // Resetting epgCheckTime to 0 treats the next check as due immediately.
        this.epgCheckTime = 0L;
    }

    // Updates the overlay UI with the given channel and optional program data.
    // Left panel shows the current program, right panel shows the next one.
    // Both can be null - renders fallback text with empty program labels.
    public final void bindChannel(Channel ch, EpgProgram program, EpgProgram nextProgram, boolean expanded, long nowMs) {
        EpgProgram current = program;
        EpgProgram next = nextProgram;

        View epgView = epgContainer;
        ImageView logoView = logoImage;
        // Channel logo: container stays visible, image hidden when the channel has no logo
        if (epgView != null && logoView != null) {
            String logoUrl = ch != null ? ch.getLogoUrl() : null;
            if (logoUrl != null && !tp1.g1(logoUrl)) {
                epgView.setVisibility(View.VISIBLE);
                logoView.setVisibility(View.VISIBLE);
                // The logo is only requested when the URL changes; the cache is reset when a
                // channel has no logo, so returning to a logo channel loads it again.
                if (!logoUrl.equals(lastLogoUrl)) {
                    lastLogoUrl = logoUrl;
                    ImageFetcher imageLoader = ImageLoaders.get(logoView.getContext());
                    ImageRequestSpec builder = new ImageRequestSpec(logoView.getContext());

                    builder.data = logoUrl;

                    builder.target(logoView);
                    builder.scale = ImageScale.DEFAULT;
                    imageLoader.enqueue(builder.build());
                }
            } else {
                lastLogoUrl = null; // Reset cache when channel has no logo
                // The container stays visible even without a logo, since it carries the card
                // background.
                epgView.setVisibility(View.VISIBLE);    // Keep container visible for the card background
                logoView.setVisibility(View.GONE);
            }
        }

        // Channel identity row: number
        TextView numberText = this.numberText;
        if (numberText != null) {
            String str3 = ch != null ? Integer.valueOf(ch.getNumber()).toString() : null;
            if (str3 == null) {
                str3 = "";
            }
            numberText.setText(str3);
        }

        // Channel identity row: name
        TextView nameText = this.nameText;
        if (nameText != null) {
            String str4 = ch != null ? ch.getName() : null;
            if (str4 == null) {
                str4 = "";
            }
            nameText.setText(str4);
        }

        // Group name
        TextView groupText = this.groupText;
        if (groupText != null) {
            String group = ch != null ? ch.getGroup() : null;
            // A null or blank group becomes INVISIBLE rather than GONE, so the row keeps its
            // layout space.
            if (group == null || tp1.g1(group)) {
                groupText.setText("");
                groupText.setVisibility(View.INVISIBLE);
            } else {
                groupText.setText(ch != null ? ch.getGroup() : null);
                groupText.setVisibility(View.VISIBLE);
            }
        }

        updateStatusBadge(expanded);

        // Left panel: Now (current program)
        TextView titleText = this.titleText;
        if (current != null) {
            if (titleText != null) {
                titleText.setText(current.getTitle());
            }
            TextView startTimeText = this.startTimeText;
            if (startTimeText != null) {
                startTimeText.setText(TimeFormat.formatTime(current.getStartTime()));
            }
            TextView stopTimeText = this.stopTimeText;
            if (stopTimeText != null) {
                stopTimeText.setText(TimeFormat.formatTime(current.getStopTime()));
            }
            updateProgress(current, nowMs);
            updateRemainingText(current, nowMs);
        } else {
            if (titleText != null) {
                titleText.setText(container.getContext().getString(R.string.epg_no_program_data));
            }
            TextView startTimeText = this.startTimeText;
            if (startTimeText != null) {
                startTimeText.setText("");
            }
            TextView stopTimeText = this.stopTimeText;
            if (stopTimeText != null) {
                stopTimeText.setText("");
            }
            TextView remainingText = this.remainingText;
            if (remainingText != null) {
                remainingText.setText("");
            }
            // Only reset the progress bar when no channel is pinned by showChannel()
            if (this.currentChannel == null) {
                ValueAnimator valueAnimator = this.progressAnimator;
                if (valueAnimator != null) {
                    valueAnimator.cancel();
                }
                View progressFill = this.progressFill;
                if (progressFill != null) {
                    ViewGroup.LayoutParams params = progressFill.getLayoutParams();
                    // Width 0 hides the bar's fill extent until the next program update sets it
                    // again.
                    params.width = 0;
                    progressFill.setLayoutParams(params);
                }
            }
        }

        // Right panel: Next (upcoming program)
        View nextGroup = this.nextGroup;
        if (nextGroup != null) {
            if (next != null) {
                nextGroup.setVisibility(View.VISIBLE);
                TextView nextTitleText = this.nextTitleText;
                if (nextTitleText != null) {
                    nextTitleText.setText(next.getTitle());
                }
                TextView nextStartText = this.nextStartText;
                if (nextStartText != null) {
                    nextStartText.setText(TimeFormat.formatTime(next.getStartTime()));
                }
            } else {
                // The next panel is hidden with INVISIBLE and its text cleared, keeping the left
                // panel's width unchanged.
                nextGroup.setVisibility(View.INVISIBLE);
                TextView nextTitleText = this.nextTitleText;
                if (nextTitleText != null) {
                    nextTitleText.setText("");
                }
                TextView nextStartText = this.nextStartText;
                if (nextStartText != null) {
                    nextStartText.setText("");
                }
            }
        }

        updateStreamInfo();

        // Key hints row
        ViewGroup hintsContainer = this.hintsRow;
        if (hintsContainer != null) {
            Channel epgChannel = (Channel) state.channelRepository.selectedChannel.f();
            boolean hasArchive = epgChannel != null && epgChannel.getHasArchive();

            // More than one audio track adds the OK▪ hint. channelCount is written by
            // updateStreamInfo(), which bindChannel calls just above, so the value is current for
            // this pass.
            boolean showOkSub = channelCount > 1;
            ArrayList formattedChannelInfo = new ArrayList();
            // Expanded mode always shows four hints. Archive channels show four, and other
            // channels show two, each plus OK▪ when it applies.
            if (expanded) {
                formattedChannelInfo.add(new kotlin.Pair("\u25C0\u25B6", (String) hintOkBack.getValue()));
                formattedChannelInfo.add(new kotlin.Pair("OK", (String) hintOk.getValue()));
                formattedChannelInfo.add(new kotlin.Pair("BACK\u00D72", (String) hintBack.getValue()));
                formattedChannelInfo.add(new kotlin.Pair("\u25B2\u25BC", (String) hintUpDown.getValue()));
            } else if (hasArchive) {
                formattedChannelInfo.add(new kotlin.Pair("\u25C0", (String) hintLeftRight.getValue()));
                formattedChannelInfo.add(new kotlin.Pair("\u25B6", "EPG"));
                formattedChannelInfo.add(new kotlin.Pair("OK", (String) hintOk.getValue()));
                formattedChannelInfo.add(new kotlin.Pair("\u25B2\u25BC", (String) hintUpDown.getValue()));
            } else {
                formattedChannelInfo.add(new kotlin.Pair("OK", (String) hintOk.getValue()));
                formattedChannelInfo.add(new kotlin.Pair("\u25B2\u25BC", (String) hintUpDown.getValue()));
            }
            if (showOkSub) {
                formattedChannelInfo.add(new kotlin.Pair("OK\u25AA", (String) hintOkSub.getValue()));
            }

            List o = CollectionsKt.toList(formattedChannelInfo);
            // Skip rebuild if hints unchanged and view count matches
            if (!vl0.b(o, this.lastHints) || ((List) this.hintViews).size() != o.size()) {
                // Same number of hints: update the existing views in place
                if (((List) this.hintViews).size() == o.size()) {
                    int count = o.size();
                    for (int i = 0; i < count; i++) {
                        ((TextView) ((kotlin.Triple) ((List) this.hintViews).get(i)).getSecond()).setText((CharSequence) ((kotlin.Pair) o.get(i)).getFirst());
                        ((TextView) ((kotlin.Triple) ((List) this.hintViews).get(i)).getThird()).setText((CharSequence) ((kotlin.Pair) o.get(i)).getSecond());
                    }
                    this.lastHints = o;
                } else {
                    // A different count rebuilds from scratch. hintViews holds only the hint rows,
                    // not the Space views between them, so its size stays equal to the number of
                    // hints.
                    hintsContainer.removeAllViews();
                    ArrayList hintViews = new ArrayList<>();
                    ListIterator listIterator = o.listIterator(0);
                    int i5 = 0;
                    while (listIterator.hasNext()) {
                        int i6 = i5 + 1;
                        kotlin.Pair next4 = (kotlin.Pair) listIterator.next();
                        DimensHelper dimens = this.dimens;
                        // Add spacing between hints
                        if (i5 > 0) {
                            Context context = container.getContext();
                            Space space = new Space(context);
                            space.setLayoutParams(new LinearLayout.LayoutParams(dimens.resources.getDimensionPixelSize(R.dimen.osd_hint_spacing), 0));
                            hintsContainer.addView(space);
                        }
                        String str9 = (String) next4.getFirst();
                        String label = (String) next4.getSecond();
                        Context context2 = container.getContext();

                        // Create custom hint view: key badge + label text
                        LinearLayout hintRow = new LinearLayout(context2);
                        hintRow.setOrientation(LinearLayout.HORIZONTAL);
                        hintRow.setGravity(Gravity.CENTER_VERTICAL);

                        // Key badge (button icon)
                        TextView keyBadge = new TextView(context2);
                        keyBadge.setText(str9);
                        keyBadge.setTextSize(11f);
                        keyBadge.setTypeface(boldTypeface);
                        keyBadge.setTextColor(-7827292);
                        keyBadge.setGravity(Gravity.CENTER);

                        Resources resources = dimens.resources;
                        keyBadge.setMinWidth(resources.getDimensionPixelSize(R.dimen.osd_badge_min_width));
                        keyBadge.setPadding(resources.getDimensionPixelSize(R.dimen.osd_hint_key_pad_h), resources.getDimensionPixelSize(R.dimen.osd_hint_key_pad_v), resources.getDimensionPixelSize(R.dimen.osd_hint_key_pad_h), resources.getDimensionPixelSize(R.dimen.osd_hint_key_pad_v));

                        GradientDrawable f = new GradientDrawable();
                        f.setColor(352321535);
                        f.setStroke(resources.getDimensionPixelSize(R.dimen.osd_hint_key_stroke), 452984831);
                        f.setCornerRadius(resources.getDimension(R.dimen.osd_hint_key_corner));
                        keyBadge.setBackground(f);

                        // Label text
                        TextView labelText = new TextView(context2);
                        labelText.setText(label);
                        labelText.setTextSize(13f);
                        labelText.setTypeface(REGULAR_TYPEFACE);
                        labelText.setTextColor(-11906968);
                        labelText.setPaddingRelative(resources.getDimensionPixelSize(R.dimen.osd_hint_label_pad_start), 0, 0, 0);

                        hintRow.addView(keyBadge);
                        hintRow.addView(labelText);
                        hintsContainer.addView(hintRow);
                        hintViews.add(new kotlin.Triple(hintRow, keyBadge, labelText));
                        i5 = i6;
                    }
                    this.hintViews = hintViews;
                    this.lastHints = o;
                }
            }
        }
    }

    public final void startPulse() {

        ObjectAnimator objectAnimatorA;
        View pulse = this.pulseView;
        if (pulse == null) {
            return;
        }
        // Any existing pulse is cancelled first, so two animators never drive the same view.
        ObjectAnimator objectAnimator = this.pulseAnimator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        // A hardware layer keeps the repeated alpha changes cheap; cancelAnimations() turns it off
        // again.
        pulse.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The pulse goes between full and 30% alpha over 1.5s, reversing, and repeats until
        // cancelled.
        objectAnimatorA = ObjectAnimator.ofFloat(pulse, "alpha", 1.0f, 0.3f);
        objectAnimatorA.setDuration(1500L);
        objectAnimatorA.setRepeatMode(ObjectAnimator.REVERSE);
        objectAnimatorA.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimatorA.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimatorA.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled pulse leaves the dot fully visible.
                pulse.setAlpha(1.0f);
            }
        });
        objectAnimatorA.start();
        this.pulseAnimator = objectAnimatorA;

    }

    // Cancels the pending EPG jobs and all running animations.
    public final void cancelAnimations() {
        Job job = this.nowJob;
        if (job != null) {
            // Both EPG jobs are cancelled and their fields cleared, so a late job cannot bind
            // after teardown.
            job.cancel(null);
        }
        this.nowJob = null;
        Job nextE = this.nextJob;
        if (nextE != null) {
            nextE.cancel(null);
        }
        this.nextJob = null;

        ObjectAnimator pulseAnim = this.pulseAnimator;
        if (pulseAnim != null) {
            pulseAnim.cancel();
        }
        this.pulseAnimator = null;
        View pulseView = this.pulseView;
        if (pulseView != null) {
            // The layer type goes back to none so the hardware layer does not outlive the
            // animation.
            pulseView.setLayerType(View.LAYER_TYPE_NONE, null);
        }

        ValueAnimator valueAnimator = this.progressAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        this.progressAnimator = null;
        View progressBarView = this.progressBar;
        if (progressBarView != null) {
            progressBarView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    // Refreshes the overlay with the current player state. In browse mode with a known
    // EPG id the binding is done by a background EPG job instead.
    public final void refresh() {
        View root = this.rootView;
        if (root == null) {
            return;
        }
        // Clearing the pinned channel lets bindChannel reset the progress bar again when no
        // program is known.
        currentChannel = null;

        MainViewModel player = this.state;
        ChannelRepository channelState = player.channelRepository;
        ChannelStore epgState = player.epgState;
        Channel channel = (Channel) channelState.selectedChannel.f();
        boolean browsing = (Boolean) player.browseMode.f();
        boolean archivePlaying = (Boolean) player.archivePlayback.f();

        // Left panel: in browse mode the browsed program, falling back to the current program
        EpgProgram leftProgram;
        if (browsing) {
            leftProgram = (EpgProgram) player.browsedProgram.f();
            if (leftProgram == null) {
                leftProgram = (EpgProgram) epgState.getCurrentProgram().getValue();
            }
        } else {
            leftProgram = (EpgProgram) epgState.getCurrentProgram().getValue();
        }
        String exceptionText = channel != null ? channel.getName() : null;
        String exceptionText2 = channel != null ? channel.getEpgId() : null;
        String exceptionText3 = leftProgram != null ? leftProgram.getTitle() : null;
        EpgProgram currentProgram = (EpgProgram) epgState.getCurrentProgram().getValue();
        String exceptionText4 = currentProgram != null ? currentProgram.getTitle() : null;
        // Next program
        EpgProgram nextProgram = (EpgProgram) epgState.getNextProgram().getValue();
        String exceptionText5 = nextProgram != null ? nextProgram.getTitle() : null;
        // In browse mode with both a left program and an EPG id, binding is handed to a background
        // job and this method returns. Any earlier job is cancelled first, so only the latest
        // request can bind.
        if (browsing && leftProgram != null && (channel != null ? channel.getEpgId() : null) != null) {
            Job extra = this.nextJob;
            if (extra != null) {
                extra.cancel(null);
            }
            EpgLoadSuspend subjectRoot = new EpgLoadSuspend(channel, this, root, leftProgram, browsing, archivePlaying, null);
            this.nextJob = Coroutines.launch(scope, null, null, subjectRoot, 3);
            return;
        }
        // The time passed to the progress and remaining text is live time when not browsing and
        // not in archive playback; otherwise it is the archive position. For example, browsing
        // shows progress at the archive position, not at the wall clock.
        bindChannel(channel, leftProgram, (EpgProgram) epgState.getNextProgram().getValue(), browsing,
                !browsing && !archivePlaying ? player.liveTimeMs() : player.archive.positionMs());
    }

    // Updates badge background, text and pulse from the playback state.
    private void updateStatusBadgeUnused() {
    }

    public final void updateStatusBadge(boolean historyMode) {
        MainViewModel player = state;
        boolean inArchive = (Boolean) player.archivePlayback.f();
        MediaPlayerController stream = player.playerController;
        boolean focused = false;
        boolean isPlaying = false;
        ExoPlayer mp = stream.player;
        // Playing means the player exists, has no error and is ready; both the badge colour
        // and the label set depend on this.
        if (mp != null && mp.getPlayerError() == null && mp.getPlaybackState() == Player.STATE_READY) {
            isPlaying = true;
        }

        int bgColor;
        // Priority order: playing beats archive playback, which beats historyMode; only the last
        // fallback sets focused, which is what starts the pulse.
        if (isPlaying) {
            bgColor = focusColor;
        } else if (inArchive) {
            bgColor = playingColor;
        } else if (historyMode) {
            bgColor = liveColor;
        } else {
            // Fallback state - the status dot pulses
            bgColor = idleColor;
            focused = true;
        }

        String labelText;
        if (isPlaying) {
            labelText = inArchive ? (String) labelLiveFocused.getValue()
                    : historyMode ? (String) labelLiveFocusedAlt.getValue()
                    : (String) labelLiveIdle.getValue();
        } else {
            labelText = inArchive ? (String) labelPlayingFocused.getValue()
                    : historyMode ? (String) labelPlayingIdle.getValue()
                    : (String) labelIdle.getValue();
        }

        // Early-exit: skip all work if status hasn't changed
        if (bgColor == this.lastBgColor && focused == this.lastFocused
                && Objects.equals(labelText, this.lastLabel)) {
            return;
        }

        // The cache is updated before the view null checks, so a call made before the views are
        // bound records the state without drawing it; a later call in the same state then exits
        // early and the badge stays blank.
        this.lastBgColor = bgColor;
        this.lastFocused = focused;
        this.lastLabel = labelText;

        View badge = statusBadge;
        if (badge == null) {
            return;
        }
        TextView textView = statusText;
        if (textView == null) {
            return;
        }
        View pulse = pulseView;
        if (pulse == null) {
            return;
        }

        // Set text + background — only runs on state transitions
        textView.setText(labelText);
        GradientDrawable bgDrawable = this.indicatorBg;
        bgDrawable.setColor(bgColor);
        bgDrawable.setCornerRadius(dimens.cornerRadiusFor(sizeMode));
        badge.setBackground(bgDrawable);

        // Pulse only in the fallback state, stop otherwise
        ObjectAnimator anim = pulseAnimator;
        // Outside the fallback state the pulse is cancelled and alpha is forced back to 1, because
        // the animation can stop anywhere between 1.0 and 0.3.
        if (!focused) {
            if (anim != null) {
                anim.cancel();
            }
            pulse.setAlpha(1.0f);
        } else if (anim == null || !anim.isRunning()) {
            startPulse();
        }
    }

    // Updates the overlay for a channel change triggered by the user.
    // Shows cached EPG immediately if available, falling back to the current program.
    public final void showChannel(Channel ch) {
        if (rootView == null) {
            return;
        }
        currentChannel = ch;
        long now = state.liveTimeMs();
        ChannelStore epgState = state.epgState;

        EpgProgram current = null;
        if (ch != null) {
            String epgId = ch.getEpgId();
            if (epgId != null) {
                EpgProgram currentProgram = null;
                List programs = (List) ((Map) epgState.getPrograms().getValue()).get(epgId);
                if (programs != null) {
                    for (Object p : programs) {
                        if (((EpgProgram) p).isNow(now)) {
                            currentProgram = (EpgProgram) p;
                            break;
                        }
                    }
                }
                // The per-EPG-id map is preferred; the global current program is the fallback,
                // which may belong to the channel shown before.
                current = currentProgram != null ? currentProgram : (EpgProgram) epgState.getCurrentProgram().getValue();
            }
        }
        EpgProgram next = null;
        // A next program is only shown when a current one was found, so a channel with no EPG
        // never shows a stale next entry.
        if (current != null) {
            next = (EpgProgram) epgState.getNextProgram().getValue();
        }
        String exceptionText = ch != null ? ch.getName() : null;
        String exceptionText2 = ch != null ? ch.getEpgId() : null;
        String exceptionText3 = current != null ? current.getTitle() : null;
        String exceptionText4 = next != null ? next.getTitle() : null;
        // showChannel always binds in non-expanded mode at live time, whatever the archive state.
        bindChannel(ch, current, next, false, now);
    }

    // Posts a progress bar update for the given program at the given time.
    public final void updateProgress(EpgProgram program, long nowMs) {
        View progressBarView = this.progressBar;
        if (progressBarView == null) {
            return;
        }
        View progressFillView = this.progressFill;
        if (progressFillView == null) {
            return;
        }

        // progressPercent is on a 0–100 scale, so 50 becomes 0.5 for the fill fraction.
        float progress = program.progressPercent(nowMs) / 100f;
        // Archive mode here means a positive archive offset; zero or a negative value counts as
        // live.
        boolean inArchive = (Boolean) state.archive.timeshiftActive.f() || (Boolean) state.archivePlayback.f();
        // Posted to the fill view so the update runs after layout, when the bar width is known.
        progressFillView.post(() -> {
            ViewGroup.LayoutParams params = progressFillView.getLayoutParams();
            params.width = (int) (progressBarView.getWidth() * Math.max(0f, Math.min(1f, progress)));
            progressFillView.setLayoutParams(params);
            // Archive and timeshift playback show the fill in the archive colour.
            progressFillView.setBackgroundColor(inArchive ? playingColor : liveColor);
        });
    }

    public final void updateRemainingText(EpgProgram program, long nowMs) {
        long remaining = program.getStopTime() - nowMs;
        if (remaining < 0) {
            remaining = 0;
        }

        TextView remainingText = this.remainingText;
        if (remainingText == null) {
            return;
        }
        if (remaining > 0) {
            // Cache remaining text — set only when the string changes
            String str = container.getContext().getString(R.string.epg_remaining, TimeFormat.formatDuration(remaining));
            str.getClass();
            // Cached against lastRemaining, so a tick that leaves the formatted minutes unchanged
            // does no setText and no relayout.
            if (!str.equals(lastRemaining)) {
                lastRemaining = str;
                remainingText.setText(str);
            }
        } else if (lastRemaining.length() > 0) {
            lastRemaining = "";
            remainingText.setText("");
        }
    }

    // Populates the stream info chips: codec, fps and audio (language, channel layout, codec).
    // Skips setText() when a value is unchanged.
    public final void updateStreamInfo() {

        TextView codecText = this.codecText;
        DimensHelper dimens = this.dimens;
        int chipColor = this.chipColor;

        // Codec chip
        if (codecText != null) {
            String codecValue = this.state.playerController.getVideoInfo().resolutionLabel;
            // vl0.b compares with null allowed; a null codec hides the chip, and the cached value
            // stops repeated setText calls.
            if (!vl0.b(codecValue, this.lastCodec)) {
                this.lastCodec = codecValue;
                if (codecValue == null) {
                    codecText.setVisibility(View.GONE);
                } else {
                    codecText.setText(codecValue);
                    codecText.setVisibility(View.VISIBLE);
                    // Reuse GradientDrawable instance
                    GradientDrawable codecBgDrawable = this.codecBg;
                    if (codecBgDrawable == null) {
                        codecBgDrawable = new GradientDrawable();
                        this.codecBg = codecBgDrawable;
                    }
                    codecBgDrawable.setCornerRadius(dimens.cornerRadiusFor(sizeMode));
                    codecBgDrawable.setColor(chipColor);
                    codecText.setBackground(codecBgDrawable);
                }
            }
        }

        // FPS chip
        if (this.fpsText != null) {
            String fpsText = this.state.playerController.getVideoInfo().fps;
            if (!vl0.b(fpsText, this.lastFps)) {
                this.lastFps = fpsText;
                TextView fpsTextView = this.fpsText;
                if (fpsText == null) {
                    fpsTextView.setVisibility(View.GONE);
                } else {
                    // The fps value is shown with an "fps" suffix, for example "25" becomes
                    // "25fps".
                    fpsTextView.setText(fpsText + "fps");
                    fpsTextView.setVisibility(View.VISIBLE);
                    // Reuse GradientDrawable instance
                    GradientDrawable fpsBgDrawable = this.fpsBg;
                    if (fpsBgDrawable == null) {
                        fpsBgDrawable = new GradientDrawable();
                        this.fpsBg = fpsBgDrawable;
                    }
                    fpsBgDrawable.setCornerRadius(dimens.cornerRadiusFor(sizeMode));
                    fpsBgDrawable.setColor(chipColor);
                    fpsTextView.setBackground(fpsBgDrawable);
                }
            }
        }

        // Audio track display
        LinearLayout audioRow = this.audioRow;
        if (audioRow == null) {
            return;
        }
        TextView audioText = this.audioText;
        if (audioText == null) {
            return;
        }

        List<AudioTrack> audioTracks = this.state.playerController.getAudioTracks();
        this.channelCount = audioTracks.size();

        // Channel layout from the player's current audio format
        ExoPlayer mediaPlayer = this.state.playerController.player;
        String audioChannels = null;
        if (mediaPlayer != null) {
            Format r = mediaPlayer.getAudioFormat();

            if (r != null) {
                int fv = r.channelCount;
                // These are channel-count thresholds: 8 or more is shown as 7.1, 6–7 as 5.1, 2 as
                // stereo, 1 as mono, and others as "Nch" (for example 4 gives "4ch"). Zero or
                // negative counts give no layout.
                if (fv >= 8) {
                    audioChannels = "7.1";
                } else if (fv >= 6) {
                    audioChannels = "5.1";
                } else if (fv == 2) {
                    audioChannels = "stereo";
                } else if (fv == 1) {
                    audioChannels = "mono";
                } else if (fv > 0) {
                    audioChannels = fv + "ch";
                }
            }
        }

        // Selected track, or the first one when none is selected
        AudioTrack defaultTrack = null;
        for (AudioTrack at : audioTracks) {
            if (at.selected) {
                defaultTrack = at;
                break;
            }
        }
        if (defaultTrack == null) {
            // When no track is selected, the first track is used; an empty list leaves it null.
            defaultTrack = (AudioTrack) CollectionsKt.firstOrNull(audioTracks);
        }

        // Build audio info string: "ENG 5.1" or "ENG 5.1 · codec"
        String text = "";
        if (defaultTrack != null || audioChannels != null) {
            String lang = "";
            if (defaultTrack != null) {
                lang = defaultTrack.label;
                String iso639 = defaultTrack.language;
                // "und" and codes that contain "?" skip conversion and use the track label.
                if (iso639 != null && !iso639.equals("und") && !tp1.Y0(iso639, "?", false)) {
                    // Convert the language code to a 3-letter uppercase code (ENG, RUS, GER);
                    // unusable codes fall back to the track label
                    try {
                        String t = new Locale(iso639).getISO3Language();
                        t.getClass();
                        String computed = t.toUpperCase(Locale.ROOT);
                        computed.getClass();
                        // The result is cut to at most 3 characters, so "eng" becomes "ENG".
                        iso639 = tp1.t1(computed, 3);
                        // A blank or "UND" ISO3 result falls back to the label; if getISO3Language
                        // throws, the raw code is uppercased and truncated instead.
                        if (tp1.g1(iso639) || iso639.equals("UND")) {
                            iso639 = lang != null ? lang : ""; // Fallback to the track label
                        }
                    } catch (Exception e) {
                        String computed = iso639.toUpperCase(Locale.ROOT);
                        computed.getClass();
                        iso639 = tp1.t1(computed, 3);
                    }
                } else {
                    iso639 = lang != null ? lang : "";
                }
                lang = iso639;
            }
            // Channel layout: prefer the player's format, fall back to the track's channels
            String properties = audioChannels != null ? audioChannels : (defaultTrack != null ? defaultTrack.channels : null);
            if (properties == null) {
                properties = "";
            }
            String audioCodec = defaultTrack != null && defaultTrack.hasCodec() ? defaultTrack.codec : null;
            // Build combined string
            StringBuilder sb = new StringBuilder();
            // Parts are joined only when both sides are non-empty, so there is no leading space or
            // separator: "ENG 5.1 · aac", "5.1", or "aac" alone.
            if (lang.length() > 0) {
                sb.append(lang);
            }
            if (properties.length() > 0) {
                if (sb.length() > 0) {
                    sb.append(" ");
                }
                sb.append(properties);
            }
            if (audioCodec != null) {
                if (sb.length() > 0) {
                    sb.append(" \u00b7 ");
                }
                sb.append(audioCodec);
            }
            text = sb.toString();
        }

        // An unchanged string skips all view work. lastAudio starts null, so the first pass always
        // applies, including hiding the row when the text is empty.
        if (text.equals(this.lastAudio)) {
            return;
        }
        this.lastAudio = text;
        if (text.length() > 0) {
            audioText.setText("\uD83D\uDD0A ".concat(text));
            audioRow.setVisibility(View.VISIBLE);

            GradientDrawable audioBgDrawable = this.audioBg;
            if (audioBgDrawable == null) {
                audioBgDrawable = new GradientDrawable();
                this.audioBg = audioBgDrawable;
            }

            audioBgDrawable.setCornerRadius(dimens.cornerRadiusFor(sizeMode));
            audioBgDrawable.setColor(chipColor);
            audioRow.setBackground(audioBgDrawable);
        } else {
            audioRow.setVisibility(View.GONE);
        }
    }

    /** Hides the OSD; its views stay for the next show. */
    public final void hide() {
        View root = rootView;
        if (root != null) {
            root.animate().cancel();
            root.setVisibility(View.GONE);
        }
    }

    public final void dismiss() {
        hide();
    }

    /** Stops the jobs and animations and drops the views (the activity is being rebuilt). */
    public final void destroy() {
        cancelAnimations();
        Job pulse = pulseJob;
        if (pulse != null) {
            pulse.cancel(null);
        }
        pulseJob = null;
        Job load = loadJob;
        if (load != null) {
            load.cancel(null);
        }
        loadJob = null;
        container.removeAllViews();
        rootView = null;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
