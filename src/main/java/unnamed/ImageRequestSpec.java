package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Builder of an {@link ImageRequest}: the caller sets data (the logo URL), the target view and
 * the scale, then build() takes the size asked from the target view.
 */
public final class ImageRequestSpec {
    public final Context context;
    public Object data;
    public ImageView target;
    public ImageScale scale = ImageScale.DEFAULT;

    public ImageRequestSpec(Context context) {
        this.context = context;
    }

    public final void target(ImageView imageView) {
        this.target = imageView;
    }

    public final ImageRequest build() {
        // The size is read when build runs, so set target first. A null target gives Size.DEFAULT.
        return new ImageRequest(this.context, this.data, this.target, this.scale, viewSize(this.target));
    }

    /** The view's laid-out size, else its fixed layout size; a side known neither way is not given. */
    private static Size viewSize(ImageView view) {
        if (view == null) {
            return Size.DEFAULT;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view not yet laid out reports 0. MATCH_PARENT and WRAP_CONTENT are negative, so only a
        // fixed layout size counts.
        Dimension width = side(view.getWidth(), params != null ? params.width : 0);
        Dimension height = side(view.getHeight(), params != null ? params.height : 0);
        return new Size(width, height);
    }

    private static Dimension side(int laidOut, int layoutSize) {
        if (laidOut > 0) {
            return new PixelDimension(laidOut);
        }
        // For example, width 0 with params.width 200 gives 200 px, and both 0 give
        // DefaultDimension.
        return layoutSize > 0 ? new PixelDimension(layoutSize) : DefaultDimension.INSTANCE;
    }
}
