/*
 * A BaseItem that passes its id, text, shortcut text and flag unchanged.
 */
package unnamed;

public final class SettingItem extends BaseItem {
    public SettingItem(int id, String text, String shortcutText, boolean flag) {
        super(id, text, shortcutText, flag);
    }
}
