package unnamed;

/** A row of the context menu and the settings lists: icon, id, title and a checked flag. */
public class BaseItem {
    public final int iconRes;
    public final String id;
    public final String title;
    public final boolean checked;

    /**
     * All fields are final; a changed title or checked state needs a new item.
     */
    public BaseItem(int iconRes, String id, String title, boolean checked) {
        this.iconRes = iconRes;
        this.id = id;
        this.title = title;
        this.checked = checked;
    }
}
