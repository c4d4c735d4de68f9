/*
 * A list row holding a title; two rows are equal exactly when their titles are equal.
 */
package unnamed;

/** A section title row. */
public final class HeaderItem implements ListItem {
    public final String title;

    public HeaderItem(String title) {
        this.title = title;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HeaderItem && ((HeaderItem) o).title.equals(title);
    }

    @Override
    public int hashCode() {
        // Matches equals, since it hashes the same title.
        return title.hashCode();
    }
}
