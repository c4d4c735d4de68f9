package unnamed;

import android.view.View;

/** Slides the settings panel in once it is laid out and puts focus on the first row. */
public final class PanelShowRunnable implements Runnable {
    public final SettingsBinding binding;
    public final int kind;
    public final SettingsPanel panel;

    public PanelShowRunnable(SettingsBinding binding, int kind, SettingsPanel panel) {
        this.binding = binding;
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public void run() {
        View root = binding.root;
        // Fades in over 200 ms; kind is not read here.
        root.animate().alpha(1.0f).setDuration(200L).start();
        // Focus starts on the first row, and the highlights are redrawn to match it.
        panel.focusIndex = 0;
        panel.updateRowHighlights();
    }
}
