package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The custom category icons, stored under "icon_" plus the category id. */
public final class CategoryIconStore {
    public final SharedPreferences prefs;

    public CategoryIconStore(Context context) {
        // Mode 0 is MODE_PRIVATE, so only this app reads the file.
        this.prefs = context.getSharedPreferences("category_icons", 0);
    }
}
