/*
 * Feeds a chosen search-history entry back into the search controller.
 */
package unnamed;

/** Kind 10: a search-history entry is searched again. */
public final class ItemAction implements ValueHandler {
    public final int kind;
    public final SearchController controller;

    public ItemAction(int kind, SearchController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object value) {
        // The value must be a String; any other type throws ClassCastException before a search
        // starts.
        controller.searchFor((String) value);
        return kotlin.Unit.INSTANCE;
    }
}
