/*
 * Four entry points pick a sign for the offset and share slideIn and slideOut. These animate
 * translationX and alpha together over 200 ms with the same deceleration.
 */
package unnamed;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

/** The 200 ms slide-and-fade of the side panels; width is the distance in px. */
public final class PanelAnimations {
    private PanelAnimations() {
    }

    public static void slideInFromLeft(View view, float width) {
        slideIn(view, -width);
    }

    public static void slideInFromRight(View view, float width) {
        slideIn(view, width);
    }

    public static void slideOutToLeft(View view, float width) {
        slideOut(view, -width);
    }

    public static void slideOutToRight(View view, float width) {
        slideOut(view, width);
    }

    private static void slideIn(View view, float from) {
        // Cancelling first stops a running slide-out, and with it its end action, so the view is
        // not set GONE after it slides back in.
        view.animate().cancel();
        // Only a hidden view is reset to the offset and made transparent. An already visible view,
        // perhaps halfway through a slide-out, animates back from where it stands.
        if (view.getVisibility() != View.VISIBLE) {
            view.setTranslationX(from);
            view.setAlpha(0.0f);
            view.setVisibility(View.VISIBLE);
        }
        view.animate().translationX(0.0f).alpha(1.0f).setDuration(200L).setInterpolator(new DecelerateInterpolator(1.5f)).start();
    }

    private static void slideOut(View view, float to) {
        view.animate().cancel();
        // Visibility becomes GONE only when the slide ends normally, so the panel then stops
        // taking layout space.
        view.animate().translationX(to).alpha(0.0f).setDuration(200L).setInterpolator(new DecelerateInterpolator(1.5f))
                .withEndAction(() -> view.setVisibility(View.GONE)).start();
    }
}
