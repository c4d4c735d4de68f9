/*
 * Manages an update dialog overlay with two buttons, a progress area and texts inside an
 * activity's container. views() inflates and binds the layout on first use and caches the
 * bindings. refreshButtons styles the two buttons from selectedButton, and pressSelected runs the
 * callback that fits the selected button and the current action. Sizes in styleButton scale with a
 * density value computed on first use.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsavel.player.MainActivity;
import com.selsavel.player.R;

public final class UpdateOverlay {

    // ── Dependencies ──────────────────────────────────────────────────────────

    public final MainActivity activity;
    /**
     * Receives the inflated overlay in views().
     */
    public final ViewGroup container;

    // ── View holders ──────────────────────────────────────────────────────────

    public UpdateViews views;

    /**
     * Density factor computed on first use; styleButton multiplies the corner radius and stroke by
     * it.
     */
    public final LazyValue density = new LazyValue(new Deferred(13, this));

    // ── State ─────────────────────────────────────────────────────────────────

    public int selectedButton = 1;

    /**
     * Together with selectedButton 1, decides in pressSelected whether onUpdateNow, onRetry or
     * onDismiss runs.
     */
    public UpdateAction action = UpdateAction.UPDATE;

    public boolean isProcessing;

    /** A forced update shows no "later" button and ignores BACK. */
    public boolean forced;

    /**
     * Callbacks picked by pressSelected; any left null makes that press do nothing.
     */
    public Dismisser onUpdateNow;

    public Dismisser onUpdateLater;

    public Dismisser onDismiss;

    public Dismisser onRetry;

    // ── Construction ──────────────────────────────────────────────────────────

    public UpdateOverlay(MainActivity mainActivity, ViewGroup viewGroup) {
        this.activity = mainActivity;
        this.container = viewGroup;
    }

    // ── View management ───────────────────────────────────────────────────────

    public final void styleButton(TextView textView, boolean z) {
        // Selected buttons get a 1.5 dp stroke, others 1 dp, with a 12 dp corner radius; at
        // density 2.0 that is a 3 px or 2 px stroke and a 24 px radius, with stroke widths
        // truncated to whole pixels.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(((Number) this.density.getValue()).floatValue() * 12);
        if (z) {
            gradientDrawable.setColor(-11497217);
            gradientDrawable.setStroke((int) (1.5f * ((Number) this.density.getValue()).floatValue()), -11497217);
        } else {
            gradientDrawable.setColor(1493633803);
            gradientDrawable.setStroke((int) (1 * ((Number) this.density.getValue()).floatValue()), 234881023);
        }
        textView.setBackground(gradientDrawable);
        textView.setTextColor(z ? -16316405 : -1249548);
    }

    public final UpdateViews views() {
        // Once the views are set, later calls return them without inflating again.
        UpdateViews current = this.views;
        if (current != null) {
            return current;
        }
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        ViewGroup container = this.container;
        // attachToRoot false returns the layout itself, which is then added to the container here,
        // so view is the overlay root that is cast to FrameLayout below.
        View view = inflater.inflate(R.layout.overlay_update, container, false);
        container.addView(view);
        // Id of the view being looked up, reported if it is missing
        int missingId = R.id.btnUpdateLater;
        TextView laterButton = (TextView) ViewFinder.find(view, R.id.btnUpdateLater);
        if (laterButton != null) {
            missingId = R.id.btnUpdateNow;
            TextView nowButton = (TextView) ViewFinder.find(view, R.id.btnUpdateNow);
            if (nowButton != null) {
                missingId = R.id.flProgressBar;
                FrameLayout progressBar = (FrameLayout) ViewFinder.find(view, R.id.flProgressBar);
                if (progressBar != null) {
                    missingId = R.id.llProgress;
                    LinearLayout progressLayout = (LinearLayout) ViewFinder.find(view, R.id.llProgress);
                    if (progressLayout != null) {
                        missingId = R.id.tvProgressText;
                        TextView progressText = (TextView) ViewFinder.find(view, R.id.tvProgressText);
                        if (progressText != null) {
                            missingId = R.id.tvUpdateChangelog;
                            TextView changelogText = (TextView) ViewFinder.find(view, R.id.tvUpdateChangelog);
                            if (changelogText != null) {
                                missingId = R.id.tvUpdateError;
                                TextView errorText = (TextView) ViewFinder.find(view, R.id.tvUpdateError);
                                if (errorText != null) {
                                    missingId = R.id.tvUpdateHint;
                                    TextView hintText = (TextView) ViewFinder.find(view, R.id.tvUpdateHint);
                                    if (hintText != null) {
                                        missingId = R.id.tvUpdateTitle;
                                        TextView titleText = (TextView) ViewFinder.find(view, R.id.tvUpdateTitle);
                                        if (titleText != null) {
                                            missingId = R.id.tvUpdateVersion;
                                            TextView versionText = (TextView) ViewFinder.find(view, R.id.tvUpdateVersion);
                                            if (versionText != null) {
                                                missingId = R.id.vProgressFill;
                                                View progressFill = ViewFinder.find(view, R.id.vProgressFill);
                                                if (progressFill != null) {
                                                    // Binding happens only when all eleven lookups
                                                    // succeed, and the cached result makes later views()
                                                    // calls skip inflation.
                                                    FrameLayout root = (FrameLayout) view;
                                                    UpdateViews bind = new UpdateViews(root, titleText, versionText,
                                                            changelogText, progressLayout, progressBar, progressFill,
                                                            progressText, errorText, nowButton, laterButton, hintText);
                                                    this.views = bind;
                                                    return bind;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the ID into its full resource name for the report; views stays
        // null on this path.
        Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    public final void refreshButtons() {
        UpdateViews binding = this.views;
        // Does nothing before the first views() call, because no buttons exist yet to style.
        if (binding == null) {
            return;
        }
        // Button 0 is the secondary button and button 1 the primary, so at most one is styled as
        // selected; any other selectedButton value styles both as unselected.
        TextView laterButton = binding.secondaryButton;
        int i = this.selectedButton;
        styleButton(laterButton, i == 0);
        styleButton(binding.primaryButton, i == 1);
    }

    /** OK on the overlay: "later" (button 0) or the primary button's action (button 1). */
    public final void pressSelected() {
        Dismisser callback;
        // Button 0 always means later, whatever the action; for button 1, RETRY_CHECK runs
        // onRetry, INSTALL runs onDismiss and every other action runs onUpdateNow.
        if (this.selectedButton == 0) {
            callback = this.onUpdateLater;
        } else if (this.action == UpdateAction.RETRY_CHECK) {
            callback = this.onRetry;
        } else if (this.action == UpdateAction.INSTALL) {
            callback = this.onDismiss;
        } else {
            callback = this.onUpdateNow;
        }
        if (callback != null) {
            callback.b();
        }
    }
}
