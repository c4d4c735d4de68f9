package unnamed;

import com.google.common.collect.UnmodifiableIterator;

/** The code's name for guava UnmodifiableIterator (remove always throws). */
public abstract class ReadOnlyIterator<E> extends UnmodifiableIterator<E> {
    /**
     * Protected, so only subclasses can be created. They supply hasNext and next.
     */
    protected ReadOnlyIterator() {
    }
}
