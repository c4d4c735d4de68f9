package unnamed;

/**
 * Views of one item_category row: context is the root LinearLayout, channelIds the activity dot,
 * headers the icon, prefs the channel count and extras the name.
 */
public final class CategoryRowBinding {
    /**
     * The fields are untyped; readers cast them to the row's view types.
     */
    public Object context;
    public Object channelIds;
    public Object headers;
    public Object prefs;
    public Object extras;
}
