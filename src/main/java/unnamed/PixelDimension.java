/*
 * A size fixed at a pixel count; two instances are equal when their px match, and the count alone
 * serves as both hash and text.
 */
package unnamed;

/** A side given in pixels. */
public final class PixelDimension extends Dimension {
    public final int px;

    public PixelDimension(int px) {
        this.px = px;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof PixelDimension && ((PixelDimension) obj).px == this.px);
    }

    @Override
    public final int hashCode() {
        return this.px;
    }

    @Override
    public final String toString() {
        return String.valueOf(this.px);
    }
}
