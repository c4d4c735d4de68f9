package unnamed;

/**
 * How an image is fitted to the size asked: FILL covers it (the larger ratio), FIT lies inside it
 * (the smaller ratio). DEFAULT is FIT, as for the fitCenter logo views.
 */
public enum ImageScale {
    FILL,
    FIT;

    /**
     * A request built without a scale gets FIT, through ImageRequestSpec.scale.
     */
    public static final ImageScale DEFAULT = FIT;
}
