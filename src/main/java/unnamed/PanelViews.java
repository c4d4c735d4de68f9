package unnamed;

/**
 * The three views of a simple side panel: its root, its content (a layout or a list) and its
 * title. kind tells the panel it belongs to (15 fund panel, 16 settings value picker).
 */
public final class PanelViews {
    /**
     * The fields are typed Object so one holder serves panels whose content is a layout or a list.
     */
    public final Object root;
    public final Object content;
    public final Object title;
    public final int kind;

    public PanelViews(Object root, Object content, Object title, int kind) {
        this.root = root;
        this.content = content;
        this.title = title;
        this.kind = kind;
    }
}
