package unnamed;

/** Receives MediaPlayerController's playback error messages. */
public interface ErrorCallback {
    /**
     * Only a message string reaches the callback, with no exception or code.
     */
    void onError(String message);
}
