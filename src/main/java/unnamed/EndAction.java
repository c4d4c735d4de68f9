package unnamed;

import android.view.View;

import com.selsavel.player.MainActivity;

/** Runs when the info panel has slid out (kind 0): it leaves the layout unless it was shown again. */
public final class EndAction implements Runnable {
    public final MainActivity activity;
    public final Object panel;
    public final int kind;

    public EndAction(MainActivity activity, Object panel, int kind) {
        this.activity = activity;
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // panel must be a ChannelInfoBinding, or this cast throws ClassCastException.
        View container = ((ChannelInfoBinding) panel).container;
        // This is an exact compare with 0, so only a fully finished fade-out removes the panel.
        if (container.getAlpha() == 0.0f) {
            container.setVisibility(View.GONE);
        }
    }
}
