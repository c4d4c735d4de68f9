/*
 * Process-wide singleton that serves drawables through ResourceManager and tints them. The first
 * call to getInstance() or initialize() builds it and installs a DrawableHooks object on the
 * ResourceManager. Both methods are static synchronized, so only one instance is ever created.
 * applyTint is static and works on any drawable without the instance.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public final class DrawableManager {

    public static final PorterDuff.Mode TINT_MODE = PorterDuff.Mode.SRC_IN;

    public static DrawableManager instance;

    public ResourceManager resourceManager;

    public static synchronized DrawableManager getInstance() {
        if (instance == null) {
            initialize();
        }
        return instance;
    }

    public static synchronized void initialize() {
        if (instance == null) {
            instance = new DrawableManager();
            instance.resourceManager = ResourceManager.getInstance();
            ResourceManager manager = instance.resourceManager;
            DrawableHooks drawableHooks = new DrawableHooks();
            synchronized (manager) {
                manager.hooks = drawableHooks;
            }
        }
    }

    public final synchronized Drawable getDrawable(Context context, int resId) {
        return this.resourceManager.getDrawable(context, resId);
    }

    public static void applyTint(Drawable drawable, TintState tintState, int[] stateSet) {
        PorterDuff.Mode mode = ResourceManager.DEFAULT_TINT_MODE;
        int[] state = drawable.getState();
        // Tinting goes ahead only when mutate() returns the drawable itself; if it returns a
        // different object, the passed drawable is left untouched.
        if (drawable.mutate() == drawable) {
            boolean isLayer = drawable instanceof LayerDrawable;
            if (isLayer && drawable.isStateful()) {
                // Setting an empty state and then the saved one forces a stateful LayerDrawable to
                // re-evaluate its state after mutate().
                drawable.setState(new int[0]);
                drawable.setState(state);
            }
            boolean hasTintList = tintState.hasTintList;
            if (hasTintList || tintState.hasTintMode) {
                PorterDuffColorFilter filter = null;
                ColorStateList csl = hasTintList ? (ColorStateList) tintState.tintList : null;
                PorterDuff.Mode tintMode = tintState.hasTintMode ? (PorterDuff.Mode) tintState.tintMode : ResourceManager.DEFAULT_TINT_MODE;
                if (csl != null && tintMode != null) {
                    // The colour is chosen for the caller's stateSet, not the drawable's own
                    // state, with 0 as the fallback when no state spec matches.
                    int colorForState = csl.getColorForState(stateSet, 0);
                    filter = ResourceManager.createTintFilter(colorForState, tintMode);
                }
                // filter stays null when only a tint mode is set, so a mode-only tint removes any
                // existing colour filter.
                drawable.setColorFilter(filter);
            } else {
                drawable.clearColorFilter();
            }
        }
    }
}
