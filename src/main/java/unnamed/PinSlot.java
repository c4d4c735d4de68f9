package unnamed;

import android.widget.TextView;

/** One column of the PIN overlay: the up arrow, the digit and the down arrow. */
public final class PinSlot {
    public final TextView up;
    public final TextView digit;
    public final TextView down;

    public PinSlot(TextView up, TextView digit, TextView down) {
        this.up = up;
        this.digit = digit;
        this.down = down;
    }
}
