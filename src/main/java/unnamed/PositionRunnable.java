package unnamed;

import com.selsavel.player.MainActivity;

/** Posted to a list after layout: kind 0 centres the channel at position, kind 1 the category. */
public final class PositionRunnable implements Runnable {
    public final MainActivity activity;
    public final int position;
    public final int kind;

    public PositionRunnable(MainActivity activity, int position, int kind) {
        this.activity = activity;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Any kind other than 0 takes the category path.
        if (kind == 0) {
            activity.centerItem(position);
        } else {
            activity.scrollToPositionWhenLaidOut(position);
        }
    }
}
