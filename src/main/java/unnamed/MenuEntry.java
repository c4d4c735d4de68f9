package unnamed;

import com.selsavel.player.data.model.AppMenuItem;

import java.util.Objects;

/**
 * One row of the main menu: the item with its status line, a progress percentage (-1 for none)
 * and whether an operation of the item is running.
 */
public final class MenuEntry {
    public final AppMenuItem item;
    public final String description;
    public final int progress;
    public final boolean busy;

    public MenuEntry(AppMenuItem item, String description, int progress, boolean busy) {
        this.item = item;
        this.description = description;
        this.progress = progress;
        this.busy = busy;
    }

    /** Bits of defaults set: 2 description (null), 4 progress (-1), 8 busy (false). */
    public MenuEntry(AppMenuItem item, String description, int progress, boolean busy, int defaults) {
        this(item, (defaults & 2) != 0 ? null : description, (defaults & 4) != 0 ? -1 : progress,
                (defaults & 8) != 0 ? false : busy);
    }

    /**
     * All four fields take part, and hashCode uses the same ones, so equal entries hash alike.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MenuEntry)) {
            return false;
        }
        MenuEntry other = (MenuEntry) obj;
        return Objects.equals(item, other.item) && Objects.equals(description, other.description)
                && progress == other.progress && busy == other.busy;
    }

    @Override
    public int hashCode() {
        return Objects.hash(item, description, progress, busy);
    }
}
