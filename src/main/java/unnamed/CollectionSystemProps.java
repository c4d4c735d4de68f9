package unnamed;

/** The code's name for guava Preconditions.checkElementIndex (ImmutableIntArray): MathUtils.checkElementIndex. */
public final class CollectionSystemProps {
    private CollectionSystemProps() {
    }

    /**
     * Forwards unchanged, with the index first and the size second.
     */
    public static int checkElementIndex(int index, int size) {
        return MathUtils.checkElementIndex(index, size);
    }
}
