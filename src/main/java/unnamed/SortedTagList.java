/*
 * Holds a list copied in the order of a shared ordering, which maps each element through a key
 * function and compares the keys in natural order.
 */
package unnamed;

import java.util.List;
import com.google.common.collect.ImmutableList;

public final class SortedTagList {
    public static final MappedOrdering comparator;
    public final ArrayBackedList urlCounts;

    static {
        NaturalOrder naturalOrder = NaturalOrder.INSTANCE;
        ErrorUtils keyFunction = new ErrorUtils(12);
        comparator = new MappedOrdering(keyFunction, naturalOrder);
        ReadOnlyListIterator readOnlyListIterator = ImmutableList.EMPTY_ITERATOR;
        new SortedTagList(ArrayBackedList.EMPTY);
        ArrayUtil.keyOf(0);
        ArrayUtil.keyOf(1);
    }

    public SortedTagList(List list) {
        // The input is copied in sorted order, so the stored list does not follow later changes to
        // the list that was passed in.
        this.urlCounts = ImmutableList.sortedCopyOf(comparator, list);
    }
}
