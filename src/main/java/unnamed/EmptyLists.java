package unnamed;

import java.util.List;

/** The code's name for kotlin.collections.EmptyList (INSTANCE, EMPTY). */
public final class EmptyLists {
    public static final List INSTANCE = kotlin.collections.CollectionsKt.emptyList();
    /**
     * EMPTY is INSTANCE itself, so both are the same read-only list.
     */
    public static final List EMPTY = INSTANCE;

    private EmptyLists() {
    }
}
