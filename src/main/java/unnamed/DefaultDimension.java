package unnamed;

/** A side that is not given: the image keeps its own size on that side. */
public final class DefaultDimension extends Dimension {
    /**
     * There is a single shared instance, so identity comparison works.
     */
    public static final DefaultDimension INSTANCE = new DefaultDimension();

    private DefaultDimension() {
    }

    @Override
    public final String toString() {
        return "Default";
    }
}
