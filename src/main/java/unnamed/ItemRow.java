package unnamed;

import android.view.View;

/** A setting row and the action id that SettingsPanel.handleAction runs for it. */
public final class ItemRow extends RowItem {
    public final View view;
    /**
     * SettingsPanel.handleAction picks what to run by this id alone.
     */
    public final int action;

    public ItemRow(View view, int action) {
        this.view = view;
        this.action = action;
    }
}
