package unnamed;

/** One value of the settings value picker: its index in the option array, its label, and whether it is the stored value. */
public final class PickerItem {
    public final int index;
    public final String label;
    /**
     * Marks the stored value, which PickerAdapter colours apart from the selection highlight.
     */
    public final boolean current;

    public PickerItem(int index, String label, boolean current) {
        this.index = index;
        this.label = label;
        this.current = current;
    }
}
