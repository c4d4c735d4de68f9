package unnamed;

import com.selsavel.player.data.model.Category;

/**
 * An entry of the category lists: an icon of the fixed catalogue (ChannelCategories, the icon
 * picker) or a playlist category row with its selection state and custom icon key.
 */
public final class CategoryItem {
    public final int iconRes;
    public final String name;
    public final boolean skipTint;
    public final Category category;
    public final boolean active;
    public final String iconKey;

    /**
     * Icon-catalogue entry: it has no category, is never active and has no icon key.
     */
    public CategoryItem(int iconRes, String name, boolean skipTint) {
        this.iconRes = iconRes;
        this.name = name;
        this.skipTint = skipTint;
        this.category = null;
        this.active = false;
        this.iconKey = null;
    }

    /**
     * name holds the category id, not its display name. A null category throws here.
     */
    public CategoryItem(Category category, boolean active, String iconKey) {
        this.iconRes = 0;
        this.name = category.getId();
        this.skipTint = false;
        this.category = category;
        this.active = active;
        this.iconKey = iconKey;
    }
}
