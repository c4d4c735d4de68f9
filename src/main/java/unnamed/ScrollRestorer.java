/*
 * One-shot layout listener that centers a RecyclerView on a stored position once the next layout
 * change happens.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavel.player.MainActivity;

public final class ScrollRestorer implements View.OnLayoutChangeListener {

    public final RecyclerView recyclerView;
    public final LinearLayoutManager layoutManager;
    public final int position;

    public ScrollRestorer(RecyclerView recyclerView, LinearLayoutManager layoutManager, int pos) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.position = pos;
    }

    @Override
    public final void onLayoutChange(View v, int l, int t, int r, int b, int oldL, int oldT, int oldR, int oldB) {
        // Removes itself first so centering runs only once, even if centering triggers another
        // layout.
        v.removeOnLayoutChangeListener(this);
        // By this point the view has been laid out, so the item position can be centered.
        MainActivity.centerItemAt(recyclerView, layoutManager, position);
    }
}
