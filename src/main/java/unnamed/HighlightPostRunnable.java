package unnamed;

import android.graphics.Rect;
import android.view.View;

/** Scrolls the highlighted settings row into view once it is laid out. */
public final class HighlightPostRunnable implements Runnable {
    public final SettingsPanel panel;
    public final View view;

    public HighlightPostRunnable(SettingsPanel panel, View view) {
        this.panel = panel;
        this.view = view;
    }

    @Override
    public void run() {
        // The rectangle is in the view's own coordinates, and false lets the scroll animate rather
        // than jump.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), false);
    }
}
