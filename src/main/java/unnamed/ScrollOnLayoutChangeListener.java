/*
 * Defers centring a RecyclerView row until the list has a real height. Attached as a layout-change
 * listener, it ignores layouts that leave the list zero-high, then detaches and hands the index to
 * MainActivity.centerItemAt.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavel.player.MainActivity;

/** Centres a row once the list has been laid out with a height, then removes itself. */
public final class ScrollOnLayoutChangeListener implements View.OnLayoutChangeListener {
    public final RecyclerView list;
    public final LinearLayoutManager layoutManager;
    public final int index;

    public ScrollOnLayoutChangeListener(RecyclerView list, LinearLayoutManager layoutManager, int index) {
        this.list = list;
        this.layoutManager = layoutManager;
        this.index = index;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Layouts that leave the list at zero height are skipped, and the listener stays attached
        // for the next one.
        if (list.getHeight() == 0) {
            return;
        }
        // Removing itself before centring makes the centring run at most once per listener.
        list.removeOnLayoutChangeListener(this);
        MainActivity.centerItemAt(list, layoutManager, index);
    }
}
