/*
 * Fixed holder for the update overlay's twelve views, handed in once through the constructor.
 * Every field is final, so code that updates the overlay reads these references and cannot swap
 * them.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Views of overlay_update. */
public final class UpdateViews {
    public final FrameLayout root;
    public final TextView title;
    public final TextView subtitle;
    public final TextView changelog;
    public final LinearLayout progress;
    public final FrameLayout progressTrack;
    public final View progressFill;
    public final TextView progressText;
    public final TextView error;
    public final TextView primaryButton;
    public final TextView secondaryButton;
    public final TextView hint;

    /**
     * Arguments are stored in field order without null checks, so any null passed here stays in
     * its field.
     */
    public UpdateViews(FrameLayout root, TextView title, TextView subtitle, TextView changelog, LinearLayout progress,
            FrameLayout progressTrack, View progressFill, TextView progressText, TextView error, TextView primaryButton,
            TextView secondaryButton, TextView hint) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
        this.changelog = changelog;
        this.progress = progress;
        this.progressTrack = progressTrack;
        this.progressFill = progressFill;
        this.progressText = progressText;
        this.error = error;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.hint = hint;
    }
}
