/*
 * Callback interface for player events in which every method has an empty default body, so an
 * implementer overrides only the events it needs. A method added later keeps existing implementers
 * compiling only if it also gets a default body. Most parameters are local wrapper types; the
 * plain ints and booleans carry states, modes and flags whose meaning the caller sets.
 */
package unnamed;

import java.util.List;
import androidx.media3.common.Timeline;

public interface PlayerListener {
    default void onAudioAttributesChanged(MediaAttributes mediaAttributes) {
    }

    default void onAudioSessionChanged(AudioSessionInfo audioSessionInfo) {
    }

    /**
     * The list is a raw type, so implementers must cast each cue themselves.
     */
    default void onCuesChanged(List list) {
    }

    default void onDeviceInfoChanged(DeviceInfo deviceInfo) {
    }

    default void onDeviceVolumeChanged(int i) {
    }

    default void onErrorChanged(ErrorDetails errorDetails) {
    }

    /**
     * Takes media3's own Timeline, unlike the local wrapper types that the other callbacks use.
     */
    default void onItemsMoved(Timeline timeline, int i) {
    }

    default void onLoadCanceled(LoadEventInfo loadEventInfo) {
    }

    default void onLoadCompleted(LoadEventInfo loadEventInfo) {
    }

    default void onLoadingChanged(boolean z) {
    }

    default void onMediaItemChanged(MediaItemInfo mediaItemInfo) {
    }

    default void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
    }

    default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    default void onPlaybackStateChanged(int i) {
    }

    default void onPlaybackSuppressed(int i, boolean z) {
    }

    default void onPlayWhenReadyChanged(int i, boolean z) {
    }

    default void onPlayerError(PlaybackException playbackException) {
    }

    default void onPositionDiscontinuity(int i, PositionInfo positionInfo, PositionInfo positionInfo2) {
    }

    default void onRenderedFirstFrame() {
    }

    default void onRepeatModeChanged(int i) {
    }

    default void onSeekProcessed() {
    }

    default void onShuffleModeChanged(boolean z) {
    }

    default void onSkipSilenceChanged(boolean z) {
    }

    default void onTimelineChanged(int i) {
    }

    default void onTracksChanged(TrackGroupsInfo trackGroupsInfo) {
    }

    default void onVideoSizeChanged(int i, int i2) {
    }
}
