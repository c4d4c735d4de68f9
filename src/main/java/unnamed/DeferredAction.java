package unnamed;

import com.selsavel.player.MainActivity;

/** Posted after the quick-list selection moved: kind 0 redraws the channel list, kind 1 the category list. */
public final class DeferredAction implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public DeferredAction(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            // Every row is rebound, so the highlights of both the old and the new selection
            // update.
            activity.channelAdapter.notifyDataSetChanged();
        } else {
            activity.categoryAdapter.notifyDataSetChanged();
        }
    }
}
