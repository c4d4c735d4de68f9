package unnamed;

import java.util.List;

/** The code's name for kotlin.collections.ArraysKt.asList (listOf over an array). */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static List listOf(Object[] elements) {
        return kotlin.collections.ArraysKt.asList(elements);
    }
}
