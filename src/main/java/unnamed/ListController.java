package unnamed;

/** A list whose rows can be counted and read by position (the list adapters). */
public interface ListController {
    int itemCount();

    /**
     * position must lie in 0 until itemCount().
     */
    Object itemAt(int position);
}
