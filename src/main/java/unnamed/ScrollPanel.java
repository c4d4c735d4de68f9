package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.selsavel.player.MainActivity;

/** Holder of the help overlay: its views, once inflated into container, and the ScrollView that UP/DOWN scroll. */
public final class ScrollPanel {
    public final MainActivity target;
    public final ViewGroup container;
    public HelpViews views;
    public ScrollView scrollView;

    public ScrollPanel(MainActivity target, ViewGroup container) {
        this.target = target;
        this.container = container;
    }

    /** The first ScrollView in the tree under view (view itself included), or null. */
    public static ScrollView findScrollView(View view) {
        // Depth-first in child order: a ScrollView inside an earlier child wins over one in a
        // later child, however deep.
        if (view instanceof ScrollView) {
            return (ScrollView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ScrollView found = findScrollView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
