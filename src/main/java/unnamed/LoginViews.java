package unnamed;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Views of overlay_login: root, the row of code cells, the keypad and the status line. */
public final class LoginViews {
    public final FrameLayout root;
    public final LinearLayout codeDigits;
    /**
     * numpad is dimmed by LevelSelector.renderStatus while a code is checked. subtitle holds the
     * status line.
     */
    public final LinearLayout numpad;
    public final TextView subtitle;

    public LoginViews(FrameLayout root, LinearLayout codeDigits, LinearLayout numpad, TextView subtitle) {
        this.root = root;
        this.codeDigits = codeDigits;
        this.numpad = numpad;
        this.subtitle = subtitle;
    }
}
