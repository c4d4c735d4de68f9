package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Views of panel_menu: the menu list, and the user's login and balance above it. */
public final class MenuPanel {
    public final LinearLayout root;
    /**
     * MenuRunnable kind 2 scrolls this list to the view model's menu index.
     */
    public final RecyclerView list;
    /**
     * This is brought up to date with loginView through MainActivity.updateUserInfo.
     */
    public final TextView balanceView;
    public final TextView loginView;

    /** The last argument is the generated default-argument mask of the caller; every view is given, so it is unused. */
    public MenuPanel(LinearLayout root, RecyclerView list, TextView balanceView, TextView loginView, int defaults) {
        this.root = root;
        this.list = list;
        this.balanceView = balanceView;
        this.loginView = loginView;
    }
}
