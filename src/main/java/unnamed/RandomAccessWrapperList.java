/*
 * Adds the RandomAccess marker to AbstractWrapperList without changing its behaviour; the
 * constructor passes its four arguments unchanged to the superclass.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

/**
 * Random-access variant of {@link AbstractWrapperList}.
 */
public final class RandomAccessWrapperList
        extends AbstractWrapperList
        implements RandomAccess {

    public RandomAccessWrapperList(WrapperOwner owner, Object nextState,
                                   List originalArgs, AbstractWrapperList next) {
        super(owner, nextState, originalArgs, next);
    }
}
