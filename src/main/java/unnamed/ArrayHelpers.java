/*
 * The list shares the array's storage, so array writes show through the list.
 */
package unnamed;

import java.util.List;

/** The code's name for kotlin.collections.ArraysKt.asList. */
public final class ArrayHelpers {
    private ArrayHelpers() {
    }

    public static List asList(Object[] array) {
        return kotlin.collections.ArraysKt.asList(array);
    }
}
