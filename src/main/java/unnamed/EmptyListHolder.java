package unnamed;

import java.util.List;

/** The code's second name for kotlin.collections.EmptyList (EMPTY). */
public final class EmptyListHolder {
    /**
     * This is a read-only list, so adding to it throws UnsupportedOperationException.
     */
    public static final List EMPTY = kotlin.collections.CollectionsKt.emptyList();

    private EmptyListHolder() {
    }
}
