/*
 * Collects typed channel digits in a shared buffer shown in an overlay that the constructor adds
 * to the container. commit empties the buffer, removes the overlay and hands any non-empty number
 * to the callback as an Integer.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selsavel.player.MainActivity;
import com.selsavel.player.R;

/**
 * Channel number entry: MainActivity.onDigitEntered appends digits (at most four) and reposts
 * commitTask; two seconds after the last digit the number goes to onNumber and the entry closes.
 */
public final class NumberInputHelper {
    public final MainActivity activity;
    public final ViewGroup container;
    public final MainActivityAction onNumber;
    /**
     * Bound to the main looper, so commitTask runs on the UI thread where the overlay views can be
     * changed.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final StringBuilder digits = new StringBuilder();
    public final NumberOverlayBinding views;
    public final DigitCommitTask commitTask = new DigitCommitTask(this);

    public NumberInputHelper(MainActivity activity, ViewGroup container, MainActivityAction onNumber) {
        this.activity = activity;
        this.container = container;
        this.onNumber = onNumber;
        // Inflated with attachToRoot false and then added explicitly, so views.root is the overlay
        // itself and commit can remove it.
        View view = LayoutInflater.from(activity).inflate(R.layout.overlay_number_input, container, false);
        container.addView(view);
        this.views = new NumberOverlayBinding((FrameLayout) view, (TextView) view.findViewById(R.id.tvNumberInput));
    }

    public final void commit() {
        String number = digits.toString();
        // Cleared before the callback runs, so the next entry starts from an empty buffer.
        digits.setLength(0);
        container.removeView(views.root);
        // With no digits the overlay just closes without calling onNumber. Leading zeros are
        // dropped, so "0042" gives 42.
        if (!number.isEmpty()) {
            onNumber.invoke(Integer.valueOf(number));
        }
    }
}
