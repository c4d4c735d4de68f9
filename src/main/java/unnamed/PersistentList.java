/*
 * Copies the given collection once and serves get and size from that copy. AbstractList makes add,
 * set and remove throw UnsupportedOperationException.
 */
package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** An unmodifiable list (the menu entries of buildMenu). */
public final class PersistentList<E> extends AbstractList<E> {
    private final List<E> items;

    public PersistentList(Collection<? extends E> items) {
        // Because of the copy, later changes to the source collection do not show here.
        this.items = new ArrayList<>(items);
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
