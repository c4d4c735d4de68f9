package unnamed;

import android.view.View;

import com.selsavel.player.MainActivity;

/**
 * A step run after a panel animation: kind 13 (EPG binding, EPG controller) marks the EPG panel shown
 * once it has slid in; kind 18 (activity, channel panel binding) hides the channel panel once it has
 * slid out.
 */
public final class BoundRunnable implements Runnable {
    public final Object first;
    public final int kind;
    public final Object second;

    public BoundRunnable(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public final void run() {
        // Other kinds do nothing. Kind 13 needs second to be an EpgPanelController; kind 18 needs
        // first to be a MainActivity.
        switch (kind) {
            case 13:
                ((EpgPanelController) second).onShown();
                return;
            case 18: {
                ChannelItemBinding binding = (ChannelItemBinding) second;
                // Only a panel that stayed hidden is taken out of the layout; the activity may have
                // shown it again meanwhile.
                if (((MainActivity) first).channelPanel == binding && binding.root.getAlpha() == 0.0f) {
                    // GONE rather than INVISIBLE, so the hidden panel takes no layout space.
                    binding.root.setVisibility(View.GONE);
                }
                return;
            }
            default:
        }
    }
}
