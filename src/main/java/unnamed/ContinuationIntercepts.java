package unnamed;

import android.content.Context;
import android.graphics.Color;

import com.google.android.material.color.MaterialColors;

import kotlin.coroutines.Continuation;

/** The code's name for kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted. */
public final class ContinuationIntercepts {
    private ContinuationIntercepts() {
    }

    /**
     * The result resumes through the dispatcher of the continuation's context rather than
     * directly.
     */
    public static Continuation intercepted(Continuation continuation) {
        return kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation);
    }

    /** MaterialColors.getColor: the theme colour of attr, transparent when the theme has none. */
    public static int resolveColor(Context context, int attr) {
        // A theme without attr gives 0, which is fully transparent.
        return MaterialColors.getColor(context, attr, Color.TRANSPARENT);
    }
}
