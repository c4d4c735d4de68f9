package unnamed;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/** A side panel that is one list (panel_categories, panel_sort_profile, the value picker). */
public final class CategoryPanelBinding {
    public final LinearLayout root;
    public final RecyclerView list;
    public final RecyclerView recyclerView;

    public CategoryPanelBinding(LinearLayout root, RecyclerView list) {
        this.root = root;
        this.list = list;
        // list and recyclerView are the same RecyclerView, so either name reaches the one view.
        this.recyclerView = list;
    }
}
