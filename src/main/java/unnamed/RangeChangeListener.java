package unnamed;

/**
 * Listener that is notified when a range of items in a list has changed.
 */
public interface RangeChangeListener {
    /**
     * Each call describes the contiguous range of count items starting at position.
     */
    void onItemRangeInserted(int position, int count);

    void onItemRangeRefreshed(int position, int count);

    void onItemRangeRemoved(int position, int count);

    /**
     * @param payload Optional object describing the change; may be {@code null}.
     */
    void onItemRangeChanged(int position, int count, Object payload);
}
