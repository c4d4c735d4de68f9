/*
 * Reads the theme's elevation overlay settings once, at construction. These are whether overlays
 * are on, the overlay, accent and surface colors, and the screen density. An existing instance
 * does not pick up later theme or display changes.
 */
package unnamed;

import android.content.Context;

import com.google.android.material.resources.MaterialAttributes;
import com.selsavel.player.R;

public final class ElevationOverlayConfig {
    public final boolean enabled;
    public final int overlayColor;
    public final int accentColor;
    public final int surfaceColor;
    public final float density;
    /**
     * Math.round gives 5 here, which is then cast to int.
     */
    public static final int overlayElevation = (int) Math.round(5.1000000000000005);

    public ElevationOverlayConfig(Context context) {
        // False when the theme does not define the attribute.
        boolean enabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        int overlayColor = ContinuationIntercepts.resolveColor(context, R.attr.elevationOverlayColor);
        int accentColor = ContinuationIntercepts.resolveColor(context, R.attr.elevationOverlayAccentColor);
        int surfaceColor = ContinuationIntercepts.resolveColor(context, R.attr.colorSurface);
        float density = context.getResources().getDisplayMetrics().density;
        this.enabled = enabled;
        this.overlayColor = overlayColor;
        this.accentColor = accentColor;
        this.surfaceColor = surfaceColor;
        this.density = density;
    }
}
