package unnamed;

/** Turns parental control off (settings row 22) once the PIN has been confirmed. */
public final class ConfirmedToggle implements ParentalPinRequest {
    public final SettingsPanel panel;
    public final int next;

    public ConfirmedToggle(SettingsPanel panel, int next) {
        this.panel = panel;
        this.next = next;
    }

    @Override
    public void invoke() {
        panel.lazyLabelIndex = next;
        panel.updateLazyLabelText();
        // Lazy loading is on only when next is 0; any other value turns it off.
        panel.playback.setLazyLoading(next == 0);
    }
}
