/*
 * Passes id, icon, title and checked state unchanged to BaseItem.
 */
package unnamed;

public final class NamedSetting extends BaseItem {

    public NamedSetting(int id, String iconRes, String title, boolean isChecked) {
        super(id, iconRes, title, isChecked);
    }
}
