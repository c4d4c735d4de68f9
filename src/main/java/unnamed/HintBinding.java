package unnamed;

import android.view.View;

/** A hint view shown beside a side panel (the server panel hides it): its root. */
public final class HintBinding {
    /**
     * The hint holds no state beyond this view; it is shown or hidden on root.
     */
    public final View root;

    public HintBinding(View root) {
        this.root = root;
    }
}
