/*
 * Presents several child media timelines as one continuous timeline. Windows and periods are
 * renumbered end to end: firstWindowIndices and firstPeriodIndices hold each child's starting
 * offset, and every lookup maps a global index to a child and a local index and then adds the
 * offset back to the child's answer. Period and window uids are wrapped as a Pair of the child's
 * uid and the child's own uid, and uidToIndex maps the outer part back to the child. Moving
 * between children follows either list order or the shuffle order, and repeat-all wrapping is
 * handled here rather than inside the children.
 */
package unnamed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import androidx.media3.common.Timeline;

public final class ConcatenatedTimeline extends Timeline {

    /**
     * Maps each child's uid to its position in timelines; if two children share a uid, the later
     * one overwrites the earlier.
     */
    public final HashMap uidToIndex;

    public final Timeline[] timelines;

    public final int totalWindowCount;

    /**
     * Prefix sums of child window counts; for window counts 2, 0 and 3 it is [0, 2, 2] and
     * totalWindowCount is 5.
     */
    public final int[] firstWindowIndices;

    public final int totalPeriodCount;

    public final int[] firstPeriodIndices;

    public final ShuffleOrder shuffleOrder;
    public final Object[] uids;

    public final int timelineCount;

    public static final int SKIP_TYPE = 0;

    public ConcatenatedTimeline(Timeline[] timelines, Object[] uids, ShuffleOrder shuffleOrder) {

        this.shuffleOrder = shuffleOrder;
        // The child count used for navigation comes from the shuffle order's length, not from the
        // timelines array.
        this.timelineCount = shuffleOrder.shuffledIndices.length;

        int i = 0;
        int i2 = 0;
        int i3 = 0;

        int length = timelines.length;

        this.timelines = timelines;
        this.firstPeriodIndices = new int[length];
        this.firstWindowIndices = new int[length];
        this.uids = uids;
        this.uidToIndex = new HashMap();

        // Each child's offset is stored before its own counts are added, so an empty child gets
        // the same offset as the child after it.
        for (Timeline timeline : timelines) {
            this.timelines[i3] = timeline;
            this.firstWindowIndices[i3] = i;
            this.firstPeriodIndices[i3] = i2;
            i += this.timelines[i3].getWindowCount();
            i2 += this.timelines[i3].getPeriodCount();
            this.uidToIndex.put(uids[i3], i3);
            i3++;
        }

        this.totalWindowCount = i;
        this.totalPeriodCount = i2;
    }

    public ConcatenatedTimeline(ArrayList timelineHolders, ShuffleOrder shuffleOrder) {
        // Splits the holders into parallel timeline and uid arrays in list order, so index k in
        // both arrays refers to the same holder.
        this(getTimelines(timelineHolders), getUids(timelineHolders), shuffleOrder);
    }

    private static Timeline[] getTimelines(ArrayList timelineHolders) {

        Timeline[] timelineArray = new Timeline[timelineHolders.size()];

        int i = 0;
        for (Object holder : timelineHolders) {
            timelineArray[i] = ((TimelineHolder) holder).getTimeline();
            i++;
        }
        return timelineArray;
    }

    private static Object[] getUids(ArrayList timelineHolders) {

        Object[] uidArray = new Object[timelineHolders.size()];

        int i = 0;
        for (Object holder : timelineHolders) {
            uidArray[i] = ((TimelineHolder) holder).getUid();
            i++;
        }
        return uidArray;
    }

    @Override
    public final int getFirstWindowIndex(final boolean z) {
        int i;
        // An empty concatenation has no first window; -1 means none.
        if (this.timelineCount == 0) {
            return -1;
        }
        if (z) {
            int[] indices = this.shuffleOrder.shuffledIndices;
            // In shuffle mode the search starts at the child that comes first in the shuffled
            // order instead of child 0.
            i = indices.length > 0 ? indices[0] : -1;
        } else {
            i = 0;
        }
        while (true) {
            Timeline[] timelineArray = this.timelines;

            // Empty children are skipped by stepping to the next child in the same order, and the
            // child's local answer is shifted by its window offset.
            if (!timelineArray[i].isEmpty()) {
                return timelineArray[i].getFirstWindowIndex(z) + this.firstWindowIndices[i];
            }
            i = getNextTimelineIndex(i, z);
            if (i == -1) {
                return -1;
            }
        }
    }

    @Override
    public final int getIndexOfPeriod(Object your_uid) {

        // Only Pair uids of the form produced by getUidOfPeriod and getPeriod can match; anything
        // else gives -1.
        if (!(your_uid instanceof Pair)) {
            return -1;
        }

        Pair pair = (Pair) your_uid;
        Object first = pair.first;
        Object second = pair.second;
        Integer num = (Integer) uidToIndex.get(first);
        int intValue = num == null ? -1 : num;

        if (intValue == -1) {
            return -1;
        }

        // The inner part of the pair is resolved by the owning child, and a miss there also gives
        // -1.
        int indexOfPeriod = timelines[intValue].getIndexOfPeriod(second);

        if (indexOfPeriod == -1) {
            return -1;
        }

        return firstPeriodIndices[intValue] + indexOfPeriod;
    }

    @Override
    public final int getLastWindowIndex(final boolean z) {

        int i = 0;
        int i2 = this.timelineCount;

        if (i2 == 0) {
            return -1;
        }

        if (z) {
            int[] indices = this.shuffleOrder.shuffledIndices;
            i = indices.length > 0 ? indices[indices.length - 1] : -1;
        } else {
            // Without shuffle the search starts at the last child and walks backward over empty
            // children.
            i = i2 - 1;
        }
        while (true) {
            Timeline[] timelineArray = this.timelines;
            if (!timelineArray[i].isEmpty()) {
                return timelineArray[i].getLastWindowIndex(z) + this.firstWindowIndices[i];
            }
            i = getPreviousTimelineIndex(i, z);
            if (i == -1) {
                return -1;
            }
        }
    }

    @Override
    public final int getNextWindowIndex(final int i, final int i2, final boolean z) {
        int[] indices = this.firstWindowIndices;
        // Finds the child that holds global window i by searching the window offsets with
        // ArrayUtil.lastIndexNotAbove.
        int lastIndexNotAbove = ArrayUtil.lastIndexNotAbove(indices, i + 1);

        int i3 = indices[lastIndexNotAbove];

        Timeline[] timelineArray = this.timelines;
        // Repeat mode 2 (repeat all) is passed to the child as 0, so the child reports -1 at its
        // own end instead of wrapping; repeat mode 1 is passed through unchanged.
        int nextWindowIndex = timelineArray[lastIndexNotAbove].getNextWindowIndex(i - i3, i2 == 2 ? 0 : i2, z);
        if (nextWindowIndex != -1) {
            return i3 + nextWindowIndex;
        }

        // When the child has no next window, the search moves to the next non-empty child in the
        // same order and returns that child's first window.
        for (int nextTimelineIndex = getNextTimelineIndex(lastIndexNotAbove, z); nextTimelineIndex != -1; nextTimelineIndex = getNextTimelineIndex(nextTimelineIndex, z)) {
            if (!timelineArray[nextTimelineIndex].isEmpty()) {
                return indices[nextTimelineIndex] + timelineArray[nextTimelineIndex].getFirstWindowIndex(z);
            }
        }

        if (i2 == 2) {
            // Only with repeat-all does running off the last child wrap to the first window of the
            // whole timeline; otherwise the result is -1.
            return getFirstWindowIndex(z);
        }

        return -1;
    }

    @Override
    public final Period getPeriod(int i, Period period, boolean z) {
        int[] indices = this.firstPeriodIndices;
        int lastIndexNotAbove = ArrayUtil.lastIndexNotAbove(indices, i + 1);

        int i2 = this.firstWindowIndices[lastIndexNotAbove];
        int i3 = indices[lastIndexNotAbove];
        this.timelines[lastIndexNotAbove].getPeriod(i - i3, period, z);
        // The child fills period with local values, so its window index is moved into the global
        // numbering here.
        period.windowIndex += i2;
        if (z) {
            Object outerUid = this.uids[lastIndexNotAbove];
            Object innerUid = period.uid;
            innerUid.getClass();
            // The child's uid is null-checked first, so a missing inner uid throws instead of
            // producing a pair with a null element.
            period.uid = Pair.create(outerUid, innerUid);
        }
        return period;
    }

    @Override
    public final Period getPeriodByUid(Object periodUid, Period period) {

        // Unlike getIndexOfPeriod, this accepts only Pair uids that came from this timeline; any
        // other object throws a ClassCastException.
        Pair pair = (Pair) periodUid;

        Object outerUid = pair.first;
        Object innerUid = pair.second;
        Integer num = (Integer) this.uidToIndex.get(outerUid);

        int intValue = num == null ? -1 : num;

        int i = this.firstWindowIndices[intValue];
        this.timelines[intValue].getPeriodByUid(innerUid, period);
        period.windowIndex += i;
        // The caller's combined uid is stored back on the period, replacing the inner uid that the
        // child wrote.
        period.uid = periodUid;
        return period;
    }

    @Override
    public final int getPeriodCount() {
        return this.totalPeriodCount;
    }

    public final int getPreviousWindowIndex(int windowIndex, int repeatMode) {
        int[] indices = this.firstWindowIndices;
        int lastIndexNotAbove = ArrayUtil.lastIndexNotAbove(indices, windowIndex + 1);

        int i = indices[lastIndexNotAbove];
        Timeline[] timelineArray = this.timelines;
        // Works like getNextWindowIndex, but always in list order: no shuffle flag is taken, and
        // false is passed to every child and navigation call.
        int previousWindowIndex = timelineArray[lastIndexNotAbove].getPreviousWindowIndex(windowIndex - i, repeatMode == 2 ? 0 : repeatMode);

        if (previousWindowIndex != -1) {
            return i + previousWindowIndex;
        }

        for (int previousTimelineIndex = getPreviousTimelineIndex(lastIndexNotAbove, false); previousTimelineIndex != -1; previousTimelineIndex = getPreviousTimelineIndex(previousTimelineIndex, false)) {
            if (!timelineArray[previousTimelineIndex].isEmpty()) {
                return indices[previousTimelineIndex] + timelineArray[previousTimelineIndex].getLastWindowIndex(false);
            }
        }

        if (repeatMode == 2) {
            return getLastWindowIndex(false);
        }

        return -1;
    }

    @Override
    public final Object getUidOfPeriod(int i) {
        int[] indices = this.firstPeriodIndices;
        int lastIndexNotAbove = ArrayUtil.lastIndexNotAbove(indices, i + 1);

        int i2 = indices[lastIndexNotAbove];
        Object uidOfPeriod = this.timelines[lastIndexNotAbove].getUidOfPeriod(i - i2);
        // Builds the same outer-and-inner Pair that getIndexOfPeriod and getPeriodByUid take
        // apart.
        return Pair.create(this.uids[lastIndexNotAbove], uidOfPeriod);
    }

    @Override
    public final Window getWindow(int i, Window window, long defaultPositionMs) {
        int[] indices = this.firstWindowIndices;
        int lastIndexNotAbove = ArrayUtil.lastIndexNotAbove(indices, i + 1);

        int i2 = indices[lastIndexNotAbove];
        int i3 = this.firstPeriodIndices[lastIndexNotAbove];
        this.timelines[lastIndexNotAbove].getWindow(i - i2, window, defaultPositionMs);
        Object outerUid = this.uids[lastIndexNotAbove];
        Object uid = window.uid;
        // A child window that uses the shared single-window uid gets just the child's uid, so
        // windows from different children never share a uid; any other uid is paired with the
        // child's.
        if (!Window.SINGLE_WINDOW_UID.equals(uid)) {
            outerUid = Pair.create(outerUid, uid);
        }
        window.uid = outerUid;
        // The window's period range is moved into global period numbering so it agrees with
        // getPeriod.
        window.firstPeriodIndex += i3;
        window.lastPeriodIndex += i3;
        return window;
    }

    @Override
    public final int getWindowCount() {
        return this.totalWindowCount;
    }

    public final int getNextTimelineIndex(int timelineIndex, boolean z) {
        if (z) {
            ShuffleOrder shuffleOrder = this.shuffleOrder;
            // inverseIndices gives the child's position in the shuffle; the child at the next
            // position follows. With shuffledIndices [2, 0, 1] and inverseIndices [1, 2, 0], child
            // 0 is at position 1, so the next child is shuffledIndices[2] = 1.
            int i2 = shuffleOrder.inverseIndices[timelineIndex] + 1;
            int[] indices = shuffleOrder.shuffledIndices;
            return i2 < indices.length ? indices[i2] : -1;
        }
        if (timelineIndex < this.timelineCount - 1) {
            return timelineIndex + 1;
        }
        return -1;
    }

    public final int getPreviousTimelineIndex(int timelineIndex, final boolean z) {
        if (z) {
            ShuffleOrder shuffleOrder = this.shuffleOrder;
            // A child at shuffle position 0 has no predecessor, so the result is -1.
            int i = shuffleOrder.inverseIndices[timelineIndex] - 1;
            if (i < 0) {
                return -1;
            }
            return shuffleOrder.shuffledIndices[i];
        }
        if (timelineIndex > 0) {
            return timelineIndex - 1;
        }
        return -1;
    }

}
