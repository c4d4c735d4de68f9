/*
 * An immutable pair of Dimension values for width and height, with value equality; DEFAULT uses
 * DefaultDimension.INSTANCE for both.
 */
package unnamed;

public final class Size {
    public static final Size DEFAULT = new Size(DefaultDimension.INSTANCE, DefaultDimension.INSTANCE);
    public final Dimension width;
    public final Dimension height;

    public Size(Dimension width, Dimension height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Uses instanceof rather than a class comparison, but the class is final, so only Size
            // instances match either way.
            if (obj instanceof Size) {
                Size size = (Size) obj;
                // Both fields are called directly here and in hashCode, so they must be non-null.
                if (this.width.equals(size.width) && this.height.equals(size.height)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Width's hash times 31 plus height's, so swapping width and height generally changes the
        // hash.
        return (this.width.hashCode() * 31) + this.height.hashCode();
    }

    @Override
    public final String toString() {
        return "Size(width=" + this.width + ", height=" + this.height + ')';
    }
}
