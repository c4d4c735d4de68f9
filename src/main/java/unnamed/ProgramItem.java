/*
 * Holds one row of the programme list. Equality compares every field, so a list differ sees a
 * change when only the progress or a single flag differs.
 */
package unnamed;

import com.selsavel.player.data.model.EpgProgram;

/** One row of the programme list: the programme with its live state, progress and timer/bookmark flags. */
public final class ProgramItem {
    public final EpgProgram program;
    public final boolean isNow;
    public final boolean isPast;
    public final boolean isLive;
    public final float progress;
    public final boolean hasTimer;
    public final boolean isMarked;

    public ProgramItem(EpgProgram program, boolean isNow, boolean isPast, boolean isLive, float progress, boolean hasTimer, boolean isMarked) {
        this.program = program;
        this.isNow = isNow;
        this.isPast = isPast;
        this.isLive = isLive;
        this.progress = progress;
        this.hasTimer = hasTimer;
        this.isMarked = isMarked;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ProgramItem)) return false;
        ProgramItem o = (ProgramItem) other;
        // Float.compare treats NaN as equal to itself, so a NaN progress still lets an item equal
        // itself.
        return program.equals(o.program) && isNow == o.isNow && isPast == o.isPast && isLive == o.isLive
                && Float.compare(progress, o.progress) == 0 && hasTimer == o.hasTimer && isMarked == o.isMarked;
    }

    @Override
    public final int hashCode() {
        // The hash uses only the programme and progress; items that are equal agree on both, so
        // equal items always hash alike.
        return program.hashCode() * 31 + Float.hashCode(progress);
    }
}
