/*
 * Holds one icon cell's root frame and its image view, exactly as the caller passes them.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;

/** Views of one item_icon_picker cell. */
public final class IconCellBinding {
    public final FrameLayout root;
    public final ImageView icon;

    public IconCellBinding(FrameLayout root, ImageView icon) {
        this.root = root;
        this.icon = icon;
    }
}
