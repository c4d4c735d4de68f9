/*
 * Node of a lock-free doubly linked list whose links change only through atomic field updaters. A
 * next field holding RuntimeUtils.CLOSED is reported as null by getNext. remove unlinks a node by
 * finding its nearest live predecessor and successor and pointing them at each other. It restarts
 * when either neighbour was removed in the meantime.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class ListNode {
   public static final AtomicReferenceFieldUpdater NEXT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(ListNode.class, Object.class, "_next$volatile");
   public static final AtomicReferenceFieldUpdater PREV_UPDATER = AtomicReferenceFieldUpdater.newUpdater(ListNode.class, Object.class, "_prev$volatile");
   private volatile Object _next$volatile;
   private volatile Object _prev$volatile;

   /**
    * Only prev is set here; next starts null, so remove does nothing until a successor is linked.
    */
   public ListNode(SegmentNode prev) {
      this._prev$volatile = prev;
   }

   public final void clearPrev() {
      PREV_UPDATER.set(this, null);
   }

   public final ListNode getNext() {
      Object next = NEXT_UPDATER.get(this);
      if (next == RuntimeUtils.CLOSED) {
         return null;
      }

      return (ListNode)next;
   }

   public abstract boolean isRemoved();

   // Unlinks this node by joining its nearest live neighbours.
   public final void remove() {
      // A node without a successor, whether null or CLOSED, is the tail and is left in place.
      if (this.getNext() == null) {
         return;
      }

      retry:
      while (true) {
         AtomicReferenceFieldUpdater prevUpdater = PREV_UPDATER;
         ListNode prev;
         // Walks back over removed predecessors; prev becomes null when the chain runs out.
         for (prev = (ListNode)prevUpdater.get(this); prev != null && prev.isRemoved(); prev = (ListNode)prevUpdater.get(prev)) {
         }

         ListNode next = this.getNext();
         ListNode afterNext;
         // Walks forward over removed successors, stopping at one whose own next is null even if
         // it is removed.
         for (; next.isRemoved(); next = afterNext) {
            afterNext = next.getNext();
            if (afterNext == null) {
               break;
            }
         }

         while (true) {
            Object current = prevUpdater.get(next);
            // A successor whose prev is already null keeps null instead of being linked back.
            ListNode newPrev = (ListNode)current == null ? null : prev;
            // Retries the compare-and-set while next's prev still holds the value read. If that
            // value changed, the outer loop reads it again.
            do {
               if (prevUpdater.compareAndSet(next, current, newPrev)) {
                  if (prev != null) {
                     NEXT_UPDATER.set(prev, next);
                  }

                  // If a neighbour was removed during the swing, the whole search restarts so that
                  // no removed node stays linked in.
                  if (next.isRemoved() && next.getNext() != null || prev != null && prev.isRemoved()) {
                     continue retry;
                  }

                  return;
               }
            } while (prevUpdater.get(next) == current);
         }
      }
   }
}
