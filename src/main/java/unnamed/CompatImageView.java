/*
 * A subclass of appcompat's AppCompatImageView with no added behaviour. Its two-argument
 * constructor is the form LayoutInflater uses for XML views.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The code's name for appcompat's AppCompatImageView. */
public class CompatImageView extends AppCompatImageView {
    public CompatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
