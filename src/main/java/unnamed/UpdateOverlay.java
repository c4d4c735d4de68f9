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

/**
 * Update prompt overlay whose views are inflated into container on first use and then reused.
 */
public final class UpdateOverlay {

    // ── Dependencies ──────────────────────────────────────────────────────────

    public final MainActivity activity;
    public final ViewGroup container;

    // ── View holders ──────────────────────────────────────────────────────────

    public SettingsStore binding;

    /**
     * Display density, computed on first read; styleButton multiplies every size by it, e.g. 12
     * becomes a 24 px corner radius at density 2.
     */
    public final LazyValue density = new LazyValue(new Deferred(13, this));

    // ── State ─────────────────────────────────────────────────────────────────

    public int selectedButton = 1;

    public UpdateState state = UpdateState.UPDATE;

    public boolean isProcessing;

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
        // A new drawable is built on every call, so the two buttons never share one mutable
        // background.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(((Number) this.density.getValue()).floatValue() * 12);
        if (z) {
            gradientDrawable.setColor(-11497217);
            // The (int) cast truncates, e.g. a 1.5 dp stroke is 1 px at density 1.0 and 4 px at
            // density 3.0.
            gradientDrawable.setStroke((int) (1.5f * ((Number) this.density.getValue()).floatValue()), -11497217);
        } else {
            gradientDrawable.setColor(1493633803);
            gradientDrawable.setStroke((int) (1 * ((Number) this.density.getValue()).floatValue()), 234881023);
        }
        textView.setBackground(gradientDrawable);
        textView.setTextColor(z ? -16316405 : -1249548);
    }

    public final SettingsStore inflateBinding() {
        // Once the binding is set, later calls return it without inflating again.
        SettingsStore current = this.binding;
        if (current != null) {
            return current;
        }
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        ViewGroup container = this.container;
        // With attachToRoot false, the result is the layout's own root view. It is added by hand
        // below and later cast to FrameLayout.
        View view = inflater.inflate(R.layout.overlay_update, container, false);
        container.addView(view);
        // Id of the view being looked up, reported if it is missing
        int missingId = R.id.btnUpdateLater;
        // Each step sets missingId before its lookup, so a failure names the first view not found
        // and the later ids are never checked.
        TextView laterButton = (TextView) ViewLookup.find(view, R.id.btnUpdateLater);
        if (laterButton != null) {
            missingId = R.id.btnUpdateNow;
            TextView nowButton = (TextView) ViewLookup.find(view, R.id.btnUpdateNow);
            if (nowButton != null) {
                missingId = R.id.flProgressBar;
                FrameLayout progressBar = (FrameLayout) ViewLookup.find(view, R.id.flProgressBar);
                if (progressBar != null) {
                    missingId = R.id.llProgress;
                    LinearLayout progressLayout = (LinearLayout) ViewLookup.find(view, R.id.llProgress);
                    if (progressLayout != null) {
                        missingId = R.id.tvProgressText;
                        TextView progressText = (TextView) ViewLookup.find(view, R.id.tvProgressText);
                        if (progressText != null) {
                            missingId = R.id.tvUpdateChangelog;
                            TextView changelogText = (TextView) ViewLookup.find(view, R.id.tvUpdateChangelog);
                            if (changelogText != null) {
                                missingId = R.id.tvUpdateError;
                                TextView errorText = (TextView) ViewLookup.find(view, R.id.tvUpdateError);
                                if (errorText != null) {
                                    missingId = R.id.tvUpdateHint;
                                    TextView hintText = (TextView) ViewLookup.find(view, R.id.tvUpdateHint);
                                    if (hintText != null) {
                                        missingId = R.id.tvUpdateTitle;
                                        TextView titleText = (TextView) ViewLookup.find(view, R.id.tvUpdateTitle);
                                        if (titleText != null) {
                                            missingId = R.id.tvUpdateVersion;
                                            TextView versionText = (TextView) ViewLookup.find(view, R.id.tvUpdateVersion);
                                            if (versionText != null) {
                                                missingId = R.id.vProgressFill;
                                                View progressFill = ViewLookup.find(view, R.id.vProgressFill);
                                                if (progressFill != null) {
                                                    // Every lookup succeeded. The cast requires
                                                    // overlay_update to have a FrameLayout root.
                                                    FrameLayout root = (FrameLayout) view;
                                                    SettingsStore bind = new SettingsStore(0);
                                                    bind.root = root;
                                                    bind.laterButton = laterButton;
                                                    bind.nowButton = nowButton;
                                                    bind.progressBar = progressBar;
                                                    bind.progressLayout = progressLayout;
                                                    bind.progressText = progressText;
                                                    bind.changelogText = changelogText;
                                                    bind.errorText = errorText;
                                                    bind.hintText = hintText;
                                                    bind.titleText = titleText;
                                                    bind.versionText = versionText;
                                                    bind.progressFill = progressFill;
                                                    this.binding = bind;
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
        // Reached only when a lookup returned null; missingId is the id of that view.
        Failures.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    public final void refreshButtons() {
        SettingsStore binding = this.binding;
        // Does nothing before the first inflateBinding, because no buttons exist yet to style.
        if (binding == null) {
            return;
        }
        TextView laterButton = (TextView) binding.laterButton;
        int i = this.selectedButton;
        // At most one button is highlighted, and only when selectedButton is 0 or 1.
        styleButton(laterButton, i == 0);
        styleButton((TextView) binding.nowButton, i == 1);
    }
}
