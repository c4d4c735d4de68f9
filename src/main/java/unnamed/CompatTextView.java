/*
 * A subclass of appcompat's AppCompatTextView with no added behaviour. Its two-argument
 * constructor is the form that XML inflation calls.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The code's name for appcompat's AppCompatTextView. */
public class CompatTextView extends AppCompatTextView {
    public CompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
