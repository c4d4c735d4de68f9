/*
 * A subclass of appcompat's AppCompatButton with no behaviour of its own. Its one constructor
 * hands context, attributes and default style attribute straight to the superclass.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** The code's name for appcompat's AppCompatButton. */
public class CompatButton extends AppCompatButton {
    public CompatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
