/*
 * Holds a drawable together with a visibility flag and a scale mode, and compares instances by
 * those three values.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableEntry extends EntryBase {
    public final Drawable drawable;
    public final boolean isVisible;
    public final ScaleMode scale;

    public DrawableEntry(Drawable drawable, boolean isVisible, ScaleMode scale) {
        this.drawable = drawable;
        this.isVisible = isVisible;
        this.scale = scale;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DrawableEntry) {
                DrawableEntry that = (DrawableEntry) other;
                // Drawables are compared with Intrinsics.areEqual, which allows null; scale modes
                // are compared by reference.
                if (!Intrinsics.areEqual(this.drawable, that.drawable) || this.isVisible != that.isVisible || this.scale != that.scale) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Drawable and scale must be non-null here, since both hashCode calls dereference them.
        return this.scale.hashCode() + HashUtils.mixBoolean(this.drawable.hashCode() * 31, 31, this.isVisible);
    }
}
