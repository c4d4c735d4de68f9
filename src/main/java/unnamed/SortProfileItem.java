package unnamed;

/**
 * Display value for a sort profile with a slot number, name and active flag, compared field by
 * field.
 */
public final class SortProfileItem {
    public final int slot;
    public final String name;
    public final boolean isActive;

    public SortProfileItem(int slot, String name, boolean isActive) {
        this.slot = slot;
        this.name = name;
        this.isActive = isActive;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (other instanceof SortProfileItem) {
            SortProfileItem other_ = (SortProfileItem) other;

            if (slot != other_.slot) return false;
            // name is dereferenced, so equals throws if this item's name is null.
            if (!this.name.equals(other_.name)) return false;
            if (isActive != other_.isActive) return false;
            return true;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the slot and name through HashUtils.mixHash, then adds the active flag's hash, so
        // all three fields affect the result.
        return Boolean.hashCode(this.isActive) + HashUtils.mixHash(Integer.hashCode(this.slot) * 31, 31, this.name);
    }

    @Override
    public final String toString() {
        return "SortProfileDisplayItem(slot=" + this.slot + ", name=" + this.name + ", isActive=" + this.isActive + ")";
    }
}
