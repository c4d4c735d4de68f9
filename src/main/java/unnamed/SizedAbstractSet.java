/*
 * Abstract mutable set, marked for Kotlin, whose final size() always delegates to computeSize();
 * both constructors do nothing.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Set;

public abstract class SizedAbstractSet extends AbstractSet implements Set, kotlin.jvm.internal.markers.KMutableSet {
    public SizedAbstractSet() {
    }

    @Override
    public final int size() {
        return computeSize();
    }

    public abstract int computeSize();

    public SizedAbstractSet(int ignored) {
    }
}
