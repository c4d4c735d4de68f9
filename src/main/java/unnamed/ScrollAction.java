package unnamed;

import android.view.View;
import android.widget.ScrollView;

/**
 * Posted to a ScrollView after layout: scrolls so that the focused view sits in the middle of it.
 * Kind 2 is built as (panel, scrollView, view), kind 5 as (view, scrollView, panel).
 */
public final class ScrollAction implements Runnable {
    public final Object first;
    public final ScrollView scrollView;
    public final Object second;
    public final int kind;

    public ScrollAction(Object first, ScrollView scrollView, Object second, int kind) {
        this.first = first;
        this.scrollView = scrollView;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Every kind other than 5 takes the view from second, which matches the argument order
        // kind 2 is built with.
        View target = (View) (this.kind == 5 ? this.first : this.second);
        // The target is a direct child of the scrolled content, so its top is the scroll position.
        int y = target.getTop() - (this.scrollView.getHeight() - target.getHeight()) / 2;
        // For example, with top 900, view height 100 and scroll height 500, y is 900 - 200 = 700.
        // Near the top a negative y is clamped to 0.
        this.scrollView.smoothScrollTo(0, Math.max(0, y));
    }
}
