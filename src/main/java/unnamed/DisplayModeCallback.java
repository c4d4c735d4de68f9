package unnamed;

/** Told when MediaPlayerController's display mode matching changes state, with the display rate. */
public interface DisplayModeCallback {
    /**
     * Called on each state change, with the display rate at that change.
     */
    void onStateChanged(DisplayModeState state, int refreshRate);
}
