package unnamed;

import android.view.View;

/**
 * A step run on a panel: kind 20 takes the faded-out channel info panel out of the layout; kind 29
 * slides the sort-profile panel in after its first layout.
 */
public final class PanelRunnable implements Runnable {
    public final int kind;
    public final Object panel;

    public PanelRunnable(int kind, Object panel) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 20: {
                View root = ((ChannelInfoBinding) panel).root;
                // Removes the panel only while it is still fully faded out; if it was shown again
                // meanwhile (alpha above 0), it stays.
                if (root.getAlpha() == 0.0f) {
                    root.setVisibility(View.GONE);
                }
                return;
            }
            case 29:
                ((CategoryPanelBinding) panel).root.animate().translationX(0.0f).alpha(1.0f).setDuration(200L).start();
                return;
            default:
        }
    }
}
