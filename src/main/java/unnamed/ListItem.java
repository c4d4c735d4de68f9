package unnamed;

/** A row of a list with mixed rows (headers, dividers, channels, audio tracks). */
public interface ListItem {
}
