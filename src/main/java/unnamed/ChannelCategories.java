/*
 * Builds a fixed catalogue of category icons once, at class load: 32 plain categories followed by
 * 22 flag entries whose skipTint is true. The catalogue is kept in that order in ALL_ITEMS and
 * indexed by name in ITEMS_BY_NAME. resolveIcon reads both tables to turn a category row's id,
 * display name and optional saved key into an icon resource and a no-tint flag. The static block
 * is the only code here that fills the tables.
 */
package unnamed;

import com.selsavel.player.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class ChannelCategories {
    /**
     * Catalogue in display order, plain categories first and flags after; resolveIcon's name
     * search walks it in this order, so earlier entries win.
     */
    public static final ArrayList ALL_ITEMS;
    /**
     * Same items keyed by name, in the same order; a repeated name would keep the later item, but
     * every name here is distinct.
     */
    public static final LinkedHashMap ITEMS_BY_NAME;

    static {
        CategoryItem[] categories = {
            new CategoryItem(R.drawable.ic_cat_broadcast, "broadcast", false),
            new CategoryItem(R.drawable.ic_cat_cinema, "cinema", false),
            new CategoryItem(R.drawable.ic_cat_movie, "movie", false),
            new CategoryItem(R.drawable.ic_cat_series, "series", false),
            new CategoryItem(R.drawable.ic_cat_animation, "animation", false),
            new CategoryItem(R.drawable.ic_cat_documentary, "documentary", false),
            new CategoryItem(R.drawable.ic_cat_sport, "sport", false),
            new CategoryItem(R.drawable.ic_cat_news, "news", false),
            new CategoryItem(R.drawable.ic_cat_kids, "kids", false),
            new CategoryItem(R.drawable.ic_cat_music, "music", false),
            new CategoryItem(R.drawable.ic_cat_education, "education", false),
            new CategoryItem(R.drawable.ic_cat_science, "science", false),
            new CategoryItem(R.drawable.ic_cat_nature, "nature", false),
            new CategoryItem(R.drawable.ic_cat_entertainment, "entertainment", false),
            new CategoryItem(R.drawable.ic_cat_comedy, "comedy", false),
            new CategoryItem(R.drawable.ic_cat_family, "family", false),
            new CategoryItem(R.drawable.ic_cat_cooking, "cooking", false),
            new CategoryItem(R.drawable.ic_cat_culture, "culture", false),
            new CategoryItem(R.drawable.ic_cat_travel, "travel", false),
            new CategoryItem(R.drawable.ic_cat_auto, "auto", false),
            new CategoryItem(R.drawable.ic_cat_business, "business", false),
            new CategoryItem(R.drawable.ic_cat_lifestyle, "lifestyle", false),
            new CategoryItem(R.drawable.ic_cat_outdoor, "outdoor", false),
            new CategoryItem(R.drawable.ic_cat_relax, "relax", false),
            new CategoryItem(R.drawable.ic_cat_religious, "religious", false),
            new CategoryItem(R.drawable.ic_cat_shop, "shop", false),
            new CategoryItem(R.drawable.ic_cat_weather, "weather", false),
            new CategoryItem(R.drawable.ic_cat_classic, "classic", false),
            new CategoryItem(R.drawable.ic_cat_uhd, "uhd", false),
            new CategoryItem(R.drawable.ic_cat_hdr, "hdr", false),
            new CategoryItem(R.drawable.ic_cat_globe, "globe", false),
            new CategoryItem(R.drawable.ic_cat_misc, "misc", false)
        };
        // Plain categories, all with skipTint false, so the name search in resolveIcon may pick
        // any of them.
        List categoryList = ArrayUtils.listOf(categories);
        // Flag entries, all with skipTint true: they can be chosen through a saved key but never
        // by matching the name.
        CategoryItem[] elements = {
            new CategoryItem(R.drawable.ic_flag_de, "flag_de", true), new CategoryItem(R.drawable.ic_flag_ua, "flag_ua", true), new CategoryItem(R.drawable.ic_flag_pl, "flag_pl", true), new CategoryItem(R.drawable.ic_flag_il, "flag_il", true), new CategoryItem(R.drawable.ic_flag_tr, "flag_tr", true), new CategoryItem(R.drawable.ic_flag_us, "flag_us", true), new CategoryItem(R.drawable.ic_flag_ge, "flag_ge", true), new CategoryItem(R.drawable.ic_flag_fr, "flag_fr", true),
            new CategoryItem(R.drawable.ic_flag_it, "flag_it", true), new CategoryItem(R.drawable.ic_flag_es, "flag_es", true), new CategoryItem(R.drawable.ic_flag_ro, "flag_ro", true), new CategoryItem(R.drawable.ic_flag_gb, "flag_gb", true), new CategoryItem(R.drawable.ic_flag_am, "flag_am", true), new CategoryItem(R.drawable.ic_flag_md, "flag_md", true), new CategoryItem(R.drawable.ic_flag_lv, "flag_lv", true), new CategoryItem(R.drawable.ic_flag_lt, "flag_lt", true),
            new CategoryItem(R.drawable.ic_flag_ee, "flag_ee", true), new CategoryItem(R.drawable.ic_flag_kz, "flag_kz", true), new CategoryItem(R.drawable.ic_flag_uz, "flag_uz", true), new CategoryItem(R.drawable.ic_flag_kg, "flag_kg", true), new CategoryItem(R.drawable.ic_flag_az, "flag_az", true), new CategoryItem(R.drawable.ic_flag_by, "flag_by", true)
        };
        ALL_ITEMS = new ArrayList(CollectionUtils.plus(categoryList, ArrayUtils.listOf(elements)));
        // Capacity chosen so the map holds every entry under the default 0.75 load factor without
        // growing: 54 items give 54 / 0.75 + 1 = 73, with 16 as the floor.
        int cap = (int) ((float) CollectionUtils2.sizeOf(ALL_ITEMS) / 0.75F + 1.0F);
        LinkedHashMap map = new LinkedHashMap(cap < 16 ? 16 : cap);
        int size = ALL_ITEMS.size();
        for (int i = 0; i < size; i++) {
            Object item = ALL_ITEMS.get(i);
            map.put(((CategoryItem) item).name, item);
        }
        ITEMS_BY_NAME = map;
    }

    /**
     * Icon of a category row: the custom icon chosen in the icon picker (key "icon_" plus the id),
     * else a fixed icon for the built-in categories, else the first catalogue icon whose name the
     * category name contains, else "misc". The second value tells that the icon keeps its own
     * colours (flags), so no tint is applied.
     */
    public static kotlin.Pair resolveIcon(String id, String name, String customKey) {
        // A null key skips the lookup, and a key that names no item yields null, so both fall
        // through to the id and name rules.
        CategoryItem item = customKey != null ? (CategoryItem) ITEMS_BY_NAME.get(customKey) : null;
        if (item == null) {
            // Switching on a null id throws NullPointerException, so id must be non-null whenever
            // no saved key matches.
            switch (id) {
                case "__favorites__":
                    return new kotlin.Pair(R.drawable.ic_cat_star, false);
                case "__recent__":
                    return new kotlin.Pair(R.drawable.ic_restore, false);
                case "__all__":
                    return new kotlin.Pair(R.drawable.ic_cat_broadcast, false);
                case "__search__":
                    return new kotlin.Pair(R.drawable.ic_cat_globe, false);
                default:
                    break;
            }
            // Locale.ROOT makes lowercasing the same under every device locale; name must be
            // non-null here.
            String lower = name.toLowerCase(java.util.Locale.ROOT);
            for (Object o : ALL_ITEMS) {
                CategoryItem candidate = (CategoryItem) o;
                // Substring match against lowercase item names, and the first hit wins. For
                // example, "Sport News" becomes "sport news", which contains "sport" before "news"
                // is reached, so the sport icon is used. Flags are skipped, so they are reached
                // only through a saved key.
                if (!candidate.skipTint && lower.contains(candidate.name)) {
                    item = candidate;
                    break;
                }
            }
        }
        if (item == null) {
            // Always present in the catalogue, so item is non-null from here on.
            item = (CategoryItem) ITEMS_BY_NAME.get("misc");
        }
        // The second value is true only when the saved key picked a flag entry.
        return new kotlin.Pair(item.iconRes, item.skipTint);
    }
}
