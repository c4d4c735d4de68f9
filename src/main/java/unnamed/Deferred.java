package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function0;

/** Values computed on first use: the display density of a TimerDialogViews (kind 0), a PinOverlay (6) or an UpdateOverlay (13). */
public final class Deferred implements Function0 {
    public final int kind;
    public final Object owner;

    public Deferred(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        // Any kind other than 0 or 6 is taken to be an UpdateOverlay.
        Context context = kind == 0 ? ((TimerDialogViews) owner).activity
                : kind == 6 ? ((PinOverlay) owner).context : ((UpdateOverlay) owner).activity;
        // Density is pixels per dp; at 2.0, 24 dp is 48 px.
        return Float.valueOf(context.getResources().getDisplayMetrics().density);
    }
}
