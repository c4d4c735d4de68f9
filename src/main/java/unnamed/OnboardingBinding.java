/*
 * Holds the onboarding overlay's views, already found, so callers reach the title, step label,
 * dots, buttons and content frame without further lookups.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Views of overlay_onboarding. */
public final class OnboardingBinding {
    public final FrameLayout root;
    public final FrameLayout content;
    public final LinearLayout dots;
    public final TextView primaryButton;
    public final TextView navHint;
    public final TextView skipButton;
    public final TextView skipAllButton;
    public final TextView stepLabel;
    public final TextView subtitle;
    public final TextView title;

    /**
     * The views come in a fixed order, and most of them are TextViews. Swapping two of those
     * arguments still compiles but wires the wrong view.
     */
    public OnboardingBinding(FrameLayout root, FrameLayout content, LinearLayout dots, TextView primaryButton,
            TextView navHint, TextView skipButton, TextView skipAllButton, TextView stepLabel, TextView subtitle,
            TextView title) {
        this.root = root;
        this.content = content;
        this.dots = dots;
        this.primaryButton = primaryButton;
        this.navHint = navHint;
        this.skipButton = skipButton;
        this.skipAllButton = skipAllButton;
        this.stepLabel = stepLabel;
        this.subtitle = subtitle;
        this.title = title;
    }
}
