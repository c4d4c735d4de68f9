/*
 * List item for a hidden entry, either a group or not, shown with a restore icon and created as
 * not selected.
 */
package unnamed;

import com.selsavel.player.R;

public final class HiddenCategory extends BaseItem {
    public final long id;
    public final boolean isGroup;

    public HiddenCategory(long id, String title, boolean isGroup) {
        // The key combines kind and id. For example, group 5 gives "hidden_g_5" and non-group 5
        // gives "hidden_c_5", so equal ids of different kinds stay distinct.
        super(R.drawable.ic_restore, "hidden_" + (isGroup ? "g" : "c") + "_" + id, title, false);
        this.id = id;
        this.isGroup = isGroup;
    }
}
