/*
 * A subclass of appcompat's AppCompatAutoCompleteTextView that adds no behaviour. Its only
 * constructor passes context, attributes and default style attribute to the superclass unchanged.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/** The code's name for appcompat's AppCompatAutoCompleteTextView. */
public class CompatAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    public CompatAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
