/*
 * Keeps timed cues in a list sorted by start time and answers queries against a playback time. The
 * queries return the texts showing at a time, the next time the shown set changes, and the latest
 * cue boundary at or before a time. addCue preserves the sort order, and every query depends on
 * that order to stop scanning at the first cue that starts after the query time.
 */
package unnamed;

import java.util.ArrayList;
import com.google.common.collect.ImmutableList;

public final class CueSet implements CueStore {
    /**
     * Puts the cues active at one time into display order by combining an ordering keyed on start
     * time with one keyed on end time.
     */
    public static final CueOrdering CUE_ORDERING;
    public final ArrayList cues = new ArrayList();

    static {
        ByKeyOrdering startOrdering = new ByKeyOrdering(new IndexComparator(29), TimeKey.START);
        ByKeyOrdering endOrdering = new ByKeyOrdering(new ErrorReporter(0), TimeKey.END);
        CUE_ORDERING = new CueOrdering(startOrdering, endOrdering);
    }

    @Override // unnamed.CueStore
    public final ImmutableList getCuesAtTime(long j) {
        // A time before the first start cannot fall inside any cue, so an empty list is returned
        // without scanning; past the first start, the loop stops at the first cue starting after
        // j.
        if (this.cues.isEmpty() || j < ((Cue) this.cues.get(0)).startTimeUs) {
            ReadOnlyListIterator readOnlyListIterator = ImmutableList.EMPTY_ITERATOR;
            return RegularImmutableList.EMPTY;
        }
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < this.cues.size(); i++) {
            Cue cue = (Cue) this.cues.get(i);
            if (j >= cue.startTimeUs && j < cue.endTimeUs) {
                arrayList.add(cue);
            }
            if (j < cue.startTimeUs) {
                break;
            }
        }
        RegularImmutableList sortedCopyOf = ImmutableList.sortedCopyOf(CUE_ORDERING, arrayList);
        ImmutableListBuilder builder = ImmutableList.builder();
        for (int i2 = 0; i2 < sortedCopyOf.size; i2++) {
            builder.add(((Cue) sortedCopyOf.get(i2)).text);
        }
        return builder.build();
    }

    @Override // unnamed.CueStore
    public final long getAdjacentEventTime(long j) {
        long j2 = -9223372036854775807L;
        for (int i = 0; i < this.cues.size(); i++) {
            long j3 = ((Cue) this.cues.get(i)).startTimeUs;
            long j4 = ((Cue) this.cues.get(i)).endTimeUs;
            if (j >= j3) {
                if (j < j4) {
                    j2 = j2 == -9223372036854775807L ? j4 : Math.min(j2, j4);
                }
            } else {
                if (j2 == -9223372036854775807L) {
                    j2 = j3;
                    break;
                }
                return Math.min(j2, j3);
            }
        }
        return j2 != -9223372036854775807L ? j2 : Long.MIN_VALUE;
    }

    @Override // unnamed.CueStore
    public final boolean addCue(Cue cue, long j) {
        long j2 = cue.startTimeUs;
        MathUtils.checkArgument(j2 != -9223372036854775807L);
        MathUtils.checkArgument(cue.durationUs != -9223372036854775807L);
        boolean z = false;
        if (j2 <= j && j < cue.endTimeUs) {
            z = true;
        }
        int size = this.cues.size();
        while (true) {
            size--;
            if (size >= 0) {
                if (j2 >= ((Cue) this.cues.get(size)).startTimeUs) {
                    this.cues.add(size + 1, cue);
                    return z;
                }
            } else {
                this.cues.add(0, cue);
                return z;
            }
        }
    }

    @Override // unnamed.CueStore
    public final void clear() {
        this.cues.clear();
    }

    @Override // unnamed.CueStore
    public final long getPreviousEndTime(long j) {
        if (this.cues.isEmpty() || j < ((Cue) this.cues.get(0)).startTimeUs) {
            return -9223372036854775807L;
        }
        long j2 = ((Cue) this.cues.get(0)).startTimeUs;
        for (int i = 0; i < this.cues.size(); i++) {
            long j3 = ((Cue) this.cues.get(i)).startTimeUs;
            long j4 = ((Cue) this.cues.get(i)).endTimeUs;
            if (j4 <= j) {
                j2 = Math.max(j2, j4);
            } else {
                if (j3 > j) {
                    return j2;
                }
                j2 = Math.max(j2, j3);
            }
        }
        return j2;
    }

    @Override // unnamed.CueStore
    public final void discardExpiredCues(long j) {
        for (int i = 0; i < this.cues.size(); i++) {
            long j2 = ((Cue) this.cues.get(i)).startTimeUs;
            // A cue is dropped only when j is strictly past both its start and its end; i then
            // steps back so the element shifted into slot i is not skipped.
            if (j > j2 && j > ((Cue) this.cues.get(i)).endTimeUs) {
                this.cues.remove(i);
                i--;
            } else if (j < j2) {
                return;
            }
        }
    }
}
