/*
 * A single static alias that lets Java code build a Kotlin list from varargs.
 */
package unnamed;

import java.util.List;

/** The code's name for kotlin.collections.CollectionsKt.listOf. */
public final class ListBuilders {
    private ListBuilders() {
    }

    public static List listOf(Object... elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }
}
