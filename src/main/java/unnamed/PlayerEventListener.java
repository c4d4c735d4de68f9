package unnamed;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;

/**
 * MediaPlayerController's listener on its player: a playback error rebuilds the source through
 * retryPlayback, and a known video size (so a known frame rate) runs refresh-rate matching.
 */
public final class PlayerEventListener implements Player.Listener {
    public final MediaPlayerController controller;

    public PlayerEventListener(MediaPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // Every playback error goes to retryPlayback; no error code is checked.
        MediaPlayerController.retryPlayback(controller);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        // Runs on every size change, so applyRefreshRate may run several times per stream.
        MediaPlayerController.applyRefreshRate(controller);
    }
}
