/*
 * Immutable holder pairing a name and timestamp with two lists, each exposed only as an
 * unmodifiable view.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CategoryInfo {
    public final String name;
    public final long timestamp;
    public final List items;
    public final List tags;

    public CategoryInfo(String name, long timestamp, ArrayList items, List tags) {
        this.name = name;
        this.timestamp = timestamp;
        // The view still shows later changes made through the caller's own list, and a null list
        // throws here.
        this.items = Collections.unmodifiableList(items);
        this.tags = Collections.unmodifiableList(tags);
    }
}
