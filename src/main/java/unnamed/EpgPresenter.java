package unnamed;

/**
 * State of the playlist-loading list that MainActivity keeps in autoHideTimer: while loading, the key dispatch
 * passes only arrows and Back to the activity (when enabled), and items holds the rows shown meanwhile.
 */
public final class EpgPresenter {
    public boolean loading;
    public boolean enabled;
    public ListController items;

    /** Drops the rows and the loading state when the activity goes away. */
    public final void detach() {
        // Clearing items releases the rows with the activity; running detach twice changes
        // nothing.
        items = null;
        loading = false;
        enabled = false;
    }
}
