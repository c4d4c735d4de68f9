package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.lifecycle.LifecycleCoroutineScope;

import java.text.SimpleDateFormat;

import kotlinx.coroutines.Job;

/** The on-screen clock of MainActivity: its view, the ticking job and the cached badge background. */
public final class ClockHelper {
    /**
     * Only holds state. Every field is public and null until something assigns it.
     */
    public TextView clockView;
    public LifecycleCoroutineScope scope;
    public Job tickJob;
    public SimpleDateFormat timeFormat;
    public GradientDrawable badgeBackground;
}
