package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Selection listener for a popup list that makes the drop-down list's selection visible again once
 * an item is selected.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final PopupListWindow owner;

    public SpinnerSelectionListener(PopupListWindow builder) {
        this.owner = builder;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        // A position of -1 is ignored, leaving the selection hidden.
        if (i == -1) return;
        DropDownList listView = owner.dropDownList;
        // The drop-down list may not exist yet, so it is checked for null first.
        if (listView != null) {
            listView.setListSelectionHidden(false);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
