package unnamed;

import android.widget.FrameLayout;

/** Views of overlay_help: its root frame. The kind is the binding number its caller passes. */
public final class HelpViews {
    /**
     * kind is only stored; this class never reads it.
     */
    public final int kind;
    public final FrameLayout root;

    public HelpViews(int kind, FrameLayout root) {
        this.kind = kind;
        this.root = root;
    }
}
