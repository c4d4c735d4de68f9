package unnamed;

import android.widget.FrameLayout;
import android.widget.TextView;

/** Views of overlay_number_input: the digits typed for a channel number. */
public final class NumberOverlayBinding {
    public final FrameLayout root;
    public final TextView numberText;

    /**
     * root is the view that NumberInputHelper adds to its container and removes on commit.
     */
    public NumberOverlayBinding(FrameLayout root, TextView numberText) {
        this.root = root;
        this.numberText = numberText;
    }
}
