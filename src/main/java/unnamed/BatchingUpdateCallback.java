/*
 * Holds back the latest refresh, insert or change range and merges later adjacent ranges of the
 * same kind into it, so the delegate gets fewer, larger calls. pendingType records the pending
 * kind: 0 none, 1 refreshed, 2 inserted, 3 changed. A call that cannot merge first flushes the
 * pending event through dispatchLastEvent. Removals are never held back. The caller must call
 * dispatchLastEvent after the last update, or the final pending event never reaches the delegate.
 */
package unnamed;

public final class BatchingUpdateCallback implements RangeChangeListener {
    public final RangeChangeListener delegate;
    public Object pendingPayload = null;
    public int pendingPos = -1;
    public int pendingCount = -1;
    public int pendingType = 0;

    public BatchingUpdateCallback(RangeChangeListener delegate) {
        this.delegate = delegate;
    }

    /**
     * Forwards the pending event by its type and then clears the type and payload. With type 0 it
     * does nothing, so repeated calls are harmless.
     */
    public final void dispatchLastEvent() {
        RangeChangeListener rangeChangeListener;
        int i = this.pendingType;
        if (i == 0) {
            return;
        }
        RangeChangeListener rangeChangeListener2 = this.delegate;
        if (i != 1) {
            if (i != 2) {
                if (i == 3) {
                    rangeChangeListener2.onItemRangeChanged(this.pendingPos, this.pendingCount, this.pendingPayload);
                }
            } else {
                rangeChangeListener = rangeChangeListener2;
                rangeChangeListener.onItemRangeInserted(this.pendingPos, this.pendingCount);
            }
        } else {
            rangeChangeListener = rangeChangeListener2;
            rangeChangeListener.onItemRangeRefreshed(this.pendingPos, this.pendingCount);
        }
        this.pendingPayload = null;
        this.pendingType = 0;
    }

    @Override
    public final void onItemRangeChanged(int i, int i2, Object obj) {
        // Merges when the ranges touch or overlap and the payload is the identical object
        // (compared with ==, not equals). Example: pending pos 3, count 4 (end 7) plus a change at
        // 5, count 5 (end 10) gives pos 3, count 7.
        if (this.pendingType == 3) {
            int lastPos = this.pendingPos;
            int lastEnd = this.pendingCount + lastPos;
            if (i <= lastEnd) {
                int end = i + i2;
                // Merge overlapping changes that carry the same payload
                if (end >= lastPos && this.pendingPayload == obj) {
                    this.pendingPos = Math.min(i, lastPos);
                    this.pendingCount = Math.max(lastEnd, end) - this.pendingPos;
                    return;
                }
            }
        }
        dispatchLastEvent();
        this.pendingPos = i;
        this.pendingCount = i2;
        this.pendingPayload = obj;
        this.pendingType = 3;
    }

    @Override
    public final void onItemRangeInserted(int i, int i2) {
        if (this.pendingType == 2) {
            int i3 = this.pendingPos;
            // An insert starting inside or right after the pending range merges: pending pos 5,
            // count 2 plus insert at 7, count 2 gives pos 5, count 4.
            if (i >= i3 && i <= i3 + this.pendingCount) {
                this.pendingCount += i2;
                // Because i is at least i3 here, pendingPos stays i3.
                this.pendingPos = Math.min(i, i3);
                return;
            }
        }
        dispatchLastEvent();
        this.pendingPos = i;
        this.pendingCount = i2;
        this.pendingType = 2;
    }

    @Override
    public final void onItemRangeRefreshed(int i, int i2) {
        // Uses the same touch-or-overlap rule as inserts. A refresh starting before the pending
        // position never merges.
        if (this.pendingType == 1 && i >= this.pendingPos) {
            int i3 = this.pendingCount;
            if (i <= this.pendingPos + i3) {
                this.pendingCount = i3 + i2;
                this.pendingPos = Math.min(i, this.pendingPos);
                return;
            }
        }
        dispatchLastEvent();
        this.pendingPos = i;
        this.pendingCount = i2;
        this.pendingType = 1;
    }

    @Override
    public final void onItemRangeRemoved(int i, int i2) {
        // The pending event is flushed first so the delegate sees events in their original order
        // before the removal.
        dispatchLastEvent();
        this.delegate.onItemRangeRemoved(i, i2);
    }
}
