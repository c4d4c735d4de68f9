/*
 * Walks an IndexedMap by key or by value, or an IndexedSet by element, reading slots from 0 up to
 * end. end is the size captured when the iterator is built. remove() deletes the slot last
 * returned through the source's removeAt, then steps index and end back by one. Iteration then
 * continues with whatever now occupies that slot.
 */
package unnamed;

import java.util.Iterator;

public final class CollectionIterator implements Iterator, IteratorMarker {
    public int index;

    /**
     * Set by next() and cleared by remove(), so remove() succeeds at most once per next() call.
     */
    public boolean canRemove;

    public int end;

    /**
     * 0 reads map keys, 1 reads map values, and any other value reads IndexedSet elements. The set
     * constructor always uses 2.
     */
    public int kind;

    public Object source;

    public CollectionIterator(IndexedMap indexedMap, int kind) {
        this(indexedMap.size);
        this.kind = kind;
        switch (kind) {
            case 1:
                this.source = indexedMap;
                break;
            default:
                this.source = indexedMap;
                break;
        }
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.end;
    }

    @Override
    public final Object next() {
        // Past the end, the failure is reported through IteratorErrors.noSuchElement(), and no
        // slot is read.
        if (hasNext()) {
            int position = this.index;
            Object obj;
            switch (this.kind) {
                case 0:
                    obj = ((IndexedMap) this.source).keyAt(position);
                    break;
                case 1:
                    obj = ((IndexedMap) this.source).valueAt(position);
                    break;
                default:
                    obj = ((IndexedSet) this.source).elements[position];
                    break;
            }
            this.index++;
            this.canRemove = true;
            return obj;
        }
        IteratorErrors.noSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        if (this.canRemove) {
            // Example: after next() returned slot 2, index is 3; remove deletes slot 2, sets index
            // back to 2 and lowers end by one.
            int position = this.index - 1;
            this.index = position;
            switch (this.kind) {
                case 0:
                    ((IndexedMap) this.source).removeAt(position);
                    break;
                case 1:
                    ((IndexedMap) this.source).removeAt(position);
                    break;
                default:
                    ((IndexedSet) this.source).removeAt(position);
                    break;
            }
            this.end--;
            this.canRemove = false;
            return;
        }
        ErrorUtils.fail("Call next() before removing an element.");
    }

    public CollectionIterator(int end) {
        this.end = end;
    }

    public CollectionIterator(IndexedSet indexedSet) {
        this(indexedSet.size);
        this.kind = 2;
        this.source = indexedSet;
    }
}
