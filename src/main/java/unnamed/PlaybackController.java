package unnamed;

import androidx.media3.exoplayer.ExoPlayer;

import com.selsavel.player.data.model.Channel;
import com.selsavel.player.data.model.EpgProgram;

import kotlinx.coroutines.CoroutineScope;

/**
 * The view model's playback state: the channel and URL being played, timeshift and catch-up
 * positions, and what onStop saved for onStart. MediaPlayerController does the playing.
 */
public final class PlaybackController {
    public final MediaPlayerController player;
    public final CoroutineScope scope;
    /** The channel being played. */
    public final ValueFlow<Channel> channelSource = new ValueFlow<>(null);
    public final StateHolder<String> currentUrl = new StateHolder<>(null);
    public final StateHolder<Boolean> timeshiftActive = new StateHolder<>(Boolean.FALSE);
    /** Epoch seconds at which the timeshift stream starts. */
    public final StateHolder<Long> timeshiftBaseSec = new StateHolder<>(0L);
    /** Epoch seconds at which the archive programme being played starts (0 when live). */
    public final StateHolder<Long> catchupStartSec = new StateHolder<>(0L);
    /** True while the position is in the archive (timeshift or an archive programme). */
    public final StateHolder<Boolean> archivePlayback = new StateHolder<>(Boolean.FALSE);
    public boolean inBackground;
    public long backgroundedAtMs;
    public long savedPositionMs;
    public long catchupStartMs;
    /** Plays archive programmes and seeks in the archive, and keeps their bookmarks. */
    public ArchivePlaybackManager archiveManager;

    public PlaybackController(MediaPlayerController player, CoroutineScope scope) {
        this.player = player;
        this.scope = scope;
    }

    /** Sets the channel to play live; ApplyAudioOutputMode starts its stream once the channel's audio settings are applied. */
    public void play(Channel channel) {
        channelSource.setValue(channel);
        // Clears timeshift and catch-up state first, so positionMs falls back to the wall clock
        // for live playback.
        clearArchive();
        currentUrl.setValue(channel.getStreamUrl());
        // Each stream is requested with its own channel's user agent and referrer.
        player.setStreamHeaders(channel.getUserAgent(), channel.getReferrer());
    }

    /** Plays the programme from the channel's archive; false when the channel gives no URL for it. */
    public boolean playArchive(Channel channel, EpgProgram program) {
        // Start times are in epoch ms, but catch-up URLs take seconds. For example, 1700000000123
        // ms gives 1700000000.
        long startSec = program.getStartTime() / 1000L;
        String url = Checks.catchupUrl(channel, startSec);
        // Returns before any state changes, so a failed call leaves the current playback as it
        // was.
        if (url == null) {
            return false;
        }
        channelSource.setValue(channel);
        timeshiftActive.setValue(Boolean.FALSE);
        timeshiftBaseSec.setValue(0L);
        catchupStartSec.setValue(startSec);
        // Rebuilt from the seconds value, so the sub-second part of the programme start is
        // dropped.
        catchupStartMs = startSec * 1000L;
        archivePlayback.setValue(Boolean.TRUE);
        currentUrl.setValue(url);
        player.catchupMode = true;
        player.setStreamHeaders(channel.getUserAgent(), channel.getReferrer());
        archiveManager.playProgram(channel, program);
        return true;
    }

    /** The position being played in epoch milliseconds. */
    public long positionMs() {
        ExoPlayer exoPlayer = player.player;
        // A negative player position counts as 0. With no player, the offset is 0.
        long offset = exoPlayer != null ? Math.max(0L, exoPlayer.getCurrentPosition()) : 0L;
        // Timeshift is checked before catch-up. For example, base 1000 s with an offset of 5000 ms
        // gives 1005000 ms.
        if (timeshiftActive.getValue()) {
            return timeshiftBaseSec.getValue() * 1000L + offset;
        }
        if (catchupStartSec.getValue() > 0L) {
            return catchupStartSec.getValue() * 1000L + offset;
        }
        return System.currentTimeMillis();
    }

    /**
     * Moves the playing position by deltaMs through the channel's archive; a target at or after
     * now returns to live. False when the channel has no archive.
     */
    public boolean seekBy(long deltaMs) {
        Channel channel = channelSource.getValue();
        if (channel == null || !channel.getHasArchive()) {
            return false;
        }
        long nowMs = System.currentTimeMillis();
        long targetMs = positionMs() + deltaMs;
        if (targetMs >= nowMs) {
            // Already live, a forward seek changes nothing and still returns true.
            if (timeshiftActive.getValue() || catchupStartSec.getValue() > 0L) {
                goLive();
            }
            return true;
        }
        // For example, with 3 catch-up days the oldest point is now minus 259200000 ms. Earlier
        // targets are clamped to it.
        long oldestMs = nowMs - channel.getCatchupDays() * 86_400_000L;
        long targetSec = Math.max(targetMs, oldestMs) / 1000L;
        String url = Checks.catchupUrl(channel, targetSec);
        if (url == null) {
            // A null URL returns false with no state changed.
            return false;
        }
        // A seek leaves programme playback. The catch-up start is zeroed so positionMs uses the
        // timeshift base instead.
        catchupStartSec.setValue(0L);
        catchupStartMs = 0L;
        timeshiftActive.setValue(Boolean.TRUE);
        archivePlayback.setValue(Boolean.TRUE);
        player.catchupMode = true;
        // The archive is fetched from up to an hour before the target, and the player starts at the target in it.
        archiveManager.seekToArchive(targetSec);
        timeshiftBaseSec.setValue(archiveManager.getCatchupStartSec().getValue());
        currentUrl.setValue(archiveManager.getCurrentEpgId().getValue());
        return true;
    }

    /** Leaves timeshift or archive playback for the live stream of the channel. */
    public void goLive() {
        Channel channel = channelSource.getValue();
        if (channel != null) {
            // Leaving the archive saves its bookmark and plays the live stream (ArchivePlaybackManager.stopPlayback).
            boolean inArchive = archiveManager.getCurrentEpgId().getValue() != null;
            if (inArchive) {
                archiveManager.stopPlayback();
            }
            // play resets the archive state and sets the live URL.
            play(channel);
            if (!inArchive) {
                // When stopPlayback did not run, nothing else starts the live stream, so it is
                // started here.
                player.playUrl(-1L, channel.getStreamUrl());
            }
        }
    }

    public void pausePlayback() {
        ExoPlayer exoPlayer = player.player;
        if (exoPlayer != null) {
            // Does nothing when there is no player.
            exoPlayer.pause();
        }
    }

    private void clearArchive() {
        timeshiftActive.setValue(Boolean.FALSE);
        timeshiftBaseSec.setValue(0L);
        catchupStartSec.setValue(0L);
        catchupStartMs = 0L;
        archivePlayback.setValue(Boolean.FALSE);
        player.catchupMode = false;
        // archiveManager is not null-checked. It must be assigned before play, playArchive, seekBy
        // or goLive runs.
        archiveManager.resetState();
    }
}
