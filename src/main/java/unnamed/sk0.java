/*
 * Base for read-only random-access lists. The index-based add, addAll, remove and set throw
 * UnsupportedOperationException, while search, equality, hashing, copying and iteration are built
 * on the size() and get(i) of subclasses. Static factories build ArrayBackedList instances from
 * arrays, collections or a few arguments, and they return the shared ArrayBackedList.EMPTY for
 * zero elements. subList returns this list, EMPTY or a SubListView over this list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * Абстрактный неизменяемый список с произвольным доступом.
 * Расширяет FixedCollection, реализует List и RandomAccess.
 */
public abstract class sk0 extends FixedCollection implements List, RandomAccess {

    /**
     * Shared iterator over the empty list, returned for every empty list so that no iterator is
     * allocated.
     */
    public static final ReadOnlyListIterator g = new ReadOnlyListIterator(ArrayBackedList.EMPTY, 0);

    // ----- Фабричные методы -----

    /** Возвращает строитель (ListBuilder) для создания списков. */
    public static ListBuilder n() {
        return new ListBuilder(4);
    }

    /** Копия указанного массива. */
    public static ArrayBackedList p(Object[] elements) {
        int length = elements.length;
        if (length == 0) {
            return ArrayBackedList.EMPTY;
        }
        // Cloning detaches the list from the caller's array, so later writes to that array do not
        // change the list.
        Object[] copy = (Object[]) elements.clone();
        CloseHelper.checkElementsNotNull(copy.length, copy);
        return m(copy.length, copy);
    }

    /** Копия указанной коллекции. */
    public static sk0 o(Collection collection) {
        // A FixedCollection is reused through asImmutableList. Its elements are copied into a new
        // array only when that list reports isPartial.
        if (collection instanceof FixedCollection) {
            sk0 list = ((FixedCollection) collection).asImmutableList();
            if (list.isPartial()) {
                Object[] asArray = list.toArray(FixedCollection.EMPTY_ARRAY);
                return m(asArray.length, asArray);
            }
            return list;
        }
        Object[] array = collection.toArray();
        CloseHelper.checkElementsNotNull(array.length, array);
        return m(array.length, array);
    }

    /** Создаёт неизменяемый список из массива. */
    public static ArrayBackedList m(int count, Object[] items) {
        // count is the number of items used from the array; 0 gives the shared EMPTY.
        return count == 0 ? ArrayBackedList.EMPTY : new ArrayBackedList(count, items);
    }

    public static ArrayBackedList r(Long a, Long b, Long c, Long d, Long e) {
        Object[] arr = new Object[] { a, b, c, d, e };
        CloseHelper.checkElementsNotNull(5, arr);
        return m(5, arr);
    }

    public static ArrayBackedList s(Object a) {
        Object[] arr = new Object[] { a };
        CloseHelper.checkElementsNotNull(1, arr);
        return m(1, arr);
    }

    public static ArrayBackedList t(Object a, Object b) {
        Object[] arr = new Object[] { a, b };
        CloseHelper.checkElementsNotNull(2, arr);
        return m(2, arr);
    }

    /**
     * Отсортированная копия через java.util.Arrays.sort с компаратором.
     */
    public static ArrayBackedList u(Comparator comparator, List list) {
        comparator.getClass();
        if (list == null) {
            Iterator it = list.iterator();
            ArrayList collected = new ArrayList();
            it.getClass();
            while (it.hasNext()) {
                collected.add(it.next());
            }
            list = collected;
        }
        Object[] array = list.toArray();
        // проверка, что в массиве нет null-элементов
        CloseHelper.checkElementsNotNull(array.length, array);
        // Arrays.sort on objects is stable, so elements the comparator ranks as equal keep their
        // list order.
        Arrays.sort(array, comparator);
        return m(array.length, array);
    }

    // ----- Изменяющие методы List (throw UnsupportedOperationException) -----

    @Override
    public final void add(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(int index, Collection c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean contains(Object object) {
        // Null is never found, because indexOf returns -1 for it.
        return indexOf(object) >= 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof List)) return false;
        List other = (List) obj;
        int size = size();
        // Lists of different sizes are unequal without comparing any elements. Random-access lists
        // are compared by index and others by walking both iterators, and the other list must also
        // be exhausted at the end.
        if (size != other.size()) return false;
        // random-access
        if (other instanceof RandomAccess) {
            for (int i = 0; i < size; i++) {
                if (!BooleanBoxes.equal(get(i), other.get(i))) {
                    return false;
                }
            }
            return true;
        }
        // итератор
        Iterator it1 = iterator();
        Iterator it2 = other.iterator();
        while (it1.hasNext()) {
            if (!it2.hasNext() || !BooleanBoxes.equal(it1.next(), it2.next())) {
                return false;
            }
        }
        return !it2.hasNext();
    }

    @Override
    public final sk0 asImmutableList() {
        // The list is already immutable, so no copy is made.
        return this;
    }

    @Override
    public int copyInto(int startOffset, Object[] dest) {
        int size = size();
        for (int i = 0; i < size; i++) {
            dest[startOffset + i] = get(i);
        }
        return startOffset + size;
    }

    @Override
    public final int hashCode() {
        // Uses the same formula as java.util.List.hashCode, so equal lists hash alike. For [a, b]
        // the result is 31 * (31 + a.hashCode()) + b.hashCode().
        int size = size();
        int hash = 1;
        for (int i = 0; i < size; i++) {
            hash = (hash * 31) + get(i).hashCode();
        }
        return hash;
    }

    @Override
    public final int indexOf(Object object) {
        // A null argument returns -1 at once without scanning; otherwise the result is the first
        // index whose element equals the argument.
        if (object == null) return -1;
        int size = size();
        for (int i = 0; i < size; i++) {
            if (object.equals(get(i))) return i;
        }
        return -1;
    }

    @Override
    public Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final ReadOnlyIterator typedIterator() {
        return listIterator(0);
    }

    @Override
    public final int lastIndexOf(Object object) {
        if (object == null) return -1;
        for (int i = size() - 1; i >= 0; i--) {
            if (object.equals(get(i))) return i;
        }
        return -1;
    }

    @Override
    public ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public final ReadOnlyListIterator listIterator(int index) {
        // index may range from 0 to size inclusive, and an empty list always gets the shared g.
        CommonUtils.checkPositionIndex(index, size());
        if (isEmpty()) {
            return g;
        }
        return new ReadOnlyListIterator(this, index);
    }

    @Override
    public final Object remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object set(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public sk0 subList(int fromIndex, int toIndex) {
        // fromIndex and toIndex are checked against size. The full range returns this list, and an
        // empty range returns EMPTY.
        CommonUtils.checkPositionIndexes(fromIndex, toIndex, size());
        int length = toIndex - fromIndex;
        if (length == size()) {
            return this;
        }
        if (length == 0) {
            return ArrayBackedList.EMPTY;
        }
        // Other ranges share this list through a view: subList(2, 5) of ten elements gives a view
        // starting at 2 with length 3.
        return new SubListView(this, fromIndex, length);
    }
}
