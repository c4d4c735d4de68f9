package unnamed;

/** One side of a {@link Size}: a pixel count ({@link PixelDimension}) or not given ({@link DefaultDimension}). */
public abstract class Dimension {
}
