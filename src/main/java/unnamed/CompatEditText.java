/*
 * A subclass of appcompat's AppCompatEditText with no added behaviour. Its two-argument
 * constructor is the one LayoutInflater calls when inflating from XML.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The code's name for appcompat's AppCompatEditText. */
public class CompatEditText extends AppCompatEditText {
    public CompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
