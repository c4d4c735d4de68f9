package unnamed;

import android.content.Context;
import android.widget.ImageView;

/** A built image request: what to load (data, a URL), into which view, at which size and scale. */
public final class ImageRequest {
    public final Context context;
    public final Object data;
    public final ImageView target;
    public final ImageScale scale;
    /**
     * Fixed once built. The size is read from the target view when ImageRequestSpec.build runs,
     * not later.
     */
    public final Size size;

    public ImageRequest(Context context, Object data, ImageView target, ImageScale scale, Size size) {
        this.context = context;
        this.data = data;
        this.target = target;
        this.scale = scale;
        this.size = size;
    }
}
