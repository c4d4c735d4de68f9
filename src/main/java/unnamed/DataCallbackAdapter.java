/*
 * Forwards the target player view's device info to the listener that arrives as the callback
 * result.
 */
package unnamed;

public final class DataCallbackAdapter implements ResultCallback {

    public final VideoPlayerView target;

    public DataCallbackAdapter(VideoPlayerView target) {
        this.target = target;
    }

    @Override
    public void onResult(Object protoObject) {
        // The result must be a PlayerListener; any other type throws a ClassCastException.
        PlayerListener listener = (PlayerListener) protoObject;
        listener.onDeviceInfoChanged(target.deviceInfo);
    }

}
