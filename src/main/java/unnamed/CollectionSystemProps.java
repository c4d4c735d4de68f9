package unnamed;

import com.google.common.base.Preconditions;

/** The code's name for guava Preconditions.checkElementIndex (ImmutableIntArray). */
public final class CollectionSystemProps {
    private CollectionSystemProps() {
    }

    public static int checkElementIndex(int index, int size) {
        return Preconditions.checkElementIndex(index, size);
    }
}
