package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavel.player.MainActivity;

/**
 * Steps of showing the menu: (panel, activity) runs when the slide-in ends and brings the login and
 * balance up to date; (activity, panel, 2) is posted to the list and scrolls to the selected entry.
 */
public final class MenuRunnable implements Runnable {
    public final MainActivity activity;
    public final MenuPanel panel;
    public final int kind;

    public MenuRunnable(MenuPanel panel, MainActivity activity) {
        // This form is kind 0. Every kind other than 2 runs updateUserInfo.
        this(activity, panel, 0);
    }

    public MenuRunnable(MainActivity activity, MenuPanel panel, int kind) {
        this.activity = activity;
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 2) {
            int index = ((Number) activity.getViewModel().menuIndex.getValue()).intValue();
            RecyclerView list = panel.list;
            // The post runs later, so by then the list may have no adapter or fewer rows. An index
            // of -1 or past the end leaves the scroll as it is.
            if (index >= 0 && list.getAdapter() != null && index < list.getAdapter().getItemCount()) {
                list.scrollToPosition(index);
            }
            return;
        }
        activity.updateUserInfo(panel);
    }
}
