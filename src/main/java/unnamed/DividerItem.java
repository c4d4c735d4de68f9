package unnamed;

/** A separator row between sections. */
public final class DividerItem implements ListItem {
    /**
     * There is only one instance, and equality is identity, so a DiffUtil treats any two dividers
     * as the same item.
     */
    public static final DividerItem INSTANCE = new DividerItem();

    private DividerItem() {
    }
}
