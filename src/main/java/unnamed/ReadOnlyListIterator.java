/*
 * Bidirectional iterator over an ImmutableList that refuses add and set. cursor sits between
 * elements: next reads the element at cursor and moves right, and previous reads the one before it
 * and moves left. As a result, nextIndex is cursor and previousIndex is cursor-1.
 */
package unnamed;

import java.util.ListIterator;
import com.google.common.collect.ImmutableList;

public final class ReadOnlyListIterator extends ReadOnlyIterator implements ListIterator {
   public int cursor;
   /**
    * Fixed at construction; hasNext compares cursor against this value.
    */
   public final int size;
   public final ImmutableList list;

   public ReadOnlyListIterator(ImmutableList list, int position) {
      super();
      int size = list.size();
      // The start position is checked against size before it is stored. A position equal to size
      // starts after the last element, so for a non-empty list hasNext is false and hasPrevious is
      // true.
      MathUtils.checkPositionIndex(position, size);
      this.size = size;
      this.cursor = position;
      this.list = list;
   }

   public final Object getItem(int index) {
      return this.list.get(index);
   }

   public final void add(Object element) {
      throw new UnsupportedOperationException();
   }

   public final boolean hasNext() {
      boolean result;
      if (this.cursor < this.size) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final boolean hasPrevious() {
      boolean result;
      if (this.cursor > 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final Object next() {
      if (this.hasNext()) {
         Object item = this.getItem(this.cursor);
         ++this.cursor;
         return item;
      } else {
         IterationErrors.noSuchElement();
         return null;
      }
   }

   public final int nextIndex() {
      return this.cursor;
   }

   public final Object previous() {
      if (this.hasPrevious()) {
         // With cursor 2, previous returns element 1 and leaves cursor at 1, so a following next
         // returns element 1 again.
         Object item = this.getItem(this.cursor - 1);
         --this.cursor;
         return item;
      } else {
         IterationErrors.noSuchElement();
         return null;
      }
   }

   public final int previousIndex() {
      return this.cursor - 1;
   }

   public final void set(Object element) {
      throw new UnsupportedOperationException();
   }
}
