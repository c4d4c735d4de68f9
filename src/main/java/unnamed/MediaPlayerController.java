/*
 * Wraps a Media3 ExoPlayer for playing stream URLs. It builds the player with device-dependent
 * renderer and buffer settings, picks an HLS, DASH or RTSP source from the URL text, retries
 * failed playback under rate limits, and switches the display mode so the refresh rate fits the
 * video frame rate. It also lists and selects audio tracks and applies an audio delay. playUrl
 * builds the player through initPlayer when none exists. retryPlayback and scheduleRetry share the
 * retry counters and the retryJob slot. applyRefreshRate, resetDisplayMode and restoreDisplayMode
 * share switchedModeId, modeSwitchTime, modeSwitchCount, displayModeState and displayRate.
 * cancelJobs clears all three job slots, and playUrl, releasePlayer and stopPlayback call it
 * first.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import androidx.media3.exoplayer.rtsp.RtspMediaSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;
import androidx.media3.extractor.DefaultExtractorsFactory;
import com.google.common.collect.ImmutableList;
import kotlin.text.Regex;
import kotlinx.coroutines.Job;
import okhttp3.OkHttpClient;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

public final class MediaPlayerController {
    public final Context context;
    public ExoPlayer player;
    public SurfaceView surfaceView;
    public Window window;
    public final ConfigHolder coroutineScope;
    public ErrorCallback errorListener;

    /**
     * When true, retryPlayback resumes at the player's current position; when false, the rebuilt
     * source starts at its default position.
     */
    public volatile boolean keepPosition;
    public String pendingTag;
    public int pendingState;
    /**
     * Cleared by both playUrl and retryPlayback before they load a source.
     */
    public volatile boolean playPending;
    /**
     * The URL last given to playUrl. stopPlayback sets it to null, and after that retryPlayback
     * returns without doing anything.
     */
    public volatile String currentUrl;
    public DefaultTrackSelector trackSelector;

    /**
     * Elapsed-realtime milliseconds when applyRefreshRate last requested a new mode; 0 after a
     * reset.
     */
    public long modeSwitchTime;
    /**
     * Counts retries that happen between 1 ms and 20 s after a mode switch; the second one makes
     * retryPlayback call resetDisplayMode.
     */
    public int modeSwitchCount;
    /**
     * Immediate retries within the current 120 s window; once it passes 3, retries go through
     * scheduleRetry.
     */
    public int retryCount;
    public long retryWindowStart;
    public long lastRetryTime;
    public int displayRate;
    /**
     * Mode id last requested by applyRefreshRate, or null when no switch is in effect;
     * retryPlayback checks it only when it is non-null.
     */
    public Integer switchedModeId;

    public boolean forceSafeProfile;
    /**
     * Seconds of buffering passed to initPlayer; initPlayer clamps the value to a range of 5 to
     * 120 s.
     */
    public int bufferSeconds;
    /**
     * Its supplier is tunnelingSupported; initPlayer reads it only when audioChannels is "auto".
     */
    public final LazyValue tunnelingCapable;
    public String audioChannels;
    public boolean tunneling;
    public DisplayModeState displayModeState;
    public String frameRateMatching;
    /**
     * Each of the three slots holds at most one coroutine Job, and cancelJobs empties all of them.
     */
    public final AtomicReference prepareJob;
    public final AtomicReference probeJob;
    public final AtomicReference retryJob;
    public final Object lock;
    public String audioDecoderMode;
    public String videoDecoderMode;
    /**
     * When true, applyRefreshRate looks for a mode at twice the content frame rate and hands the
     * doubled rate to the surface.
     */
    public boolean doubleRefresh;
    public DisplayModeCallback displayModeCallback;
    /**
     * Replaced with a new processor on every initPlayer call. setAudioDelay sets its delay for
     * negative offsets.
     */
    public AudioDelayProcessor audioSink;
    /**
     * setAudioDelay sets its delay for positive offsets and sets it to 0 for all other offsets.
     */
    public AudioDelayTarget sinkConfig;
    /**
     * Last value given to setAudioDelay; initPlayer applies it again to the processor it creates.
     */
    public int syncOffsetSec;
    /**
     * playUrl casts its value to OkHttpClient and cancels all of that client's calls before each
     * new URL.
     */
    public final LazyValue loaderHolder;
    /**
     * Used as an OkHttpDataSource.Factory by setStreamHeaders and as the DataSource.Factory for
     * HLS and DASH sources, so any headers set here apply to both.
     */
    public final LazyValue httpDataFactory;
    public final LazyValue extractorHolder;
    /**
     * Assigned in initPlayer before the decoder mode is chosen, which reads its quirk flags.
     */
    public DeviceProfile deviceProfile;
    public int resumeTimeoutSec;
    public boolean catchupMode;

    /**
     * One instance for the controller's lifetime, so releasePlayer can remove exactly the listener
     * that initPlayer added.
     */
    public final PlayerEventListener playerListener;

    public MediaPlayerController(Application context, ConfigHolder coroutineScope) {
        // Null check on the application context before it is stored.
        context.getClass();
        this.context = context;
        this.coroutineScope = coroutineScope;
        this.bufferSeconds = 30;
        this.tunnelingCapable = new LazyValue(MediaPlayerController::tunnelingSupported);
        this.audioChannels = "auto";
        this.frameRateMatching = "auto";
        this.displayModeState = DisplayModeState.UNKNOWN;
        this.prepareJob = new AtomicReference(null);
        this.probeJob = new AtomicReference(null);
        this.retryJob = new AtomicReference(null);
        this.lock = new Object();
        ClientProvider loaderProvider = new ClientProvider(this, 0);
        this.loaderHolder = new LazyValue(loaderProvider);
        ClientProvider dataProvider = new ClientProvider(this, 1);
        this.httpDataFactory = new LazyValue(dataProvider);
        this.extractorHolder = new LazyValue(DefaultExtractorsFactory::new);
        this.audioDecoderMode = "auto";
        this.videoDecoderMode = "auto";
        PlayerEventListener eventListener = new PlayerEventListener(this);
        this.playerListener = eventListener;
    }

    /**
     * Picks the lowest refresh-rate mode with the current physical resolution whose rate is a
     * whole multiple of the video frame rate (doubled when doubleRefresh is set). It requests that
     * mode through the window and votes the frame rate on the surface. Example: for 25 fps content
     * with 50 Hz and 60 Hz modes, 50/25 = 2.0 passes and 60/25 = 2.4 fails, so 50 Hz is chosen.
     * With doubleRefresh, the target is 50, and 50 Hz still wins over 100 Hz because lower rates
     * sort first.
     */
    public static final void applyRefreshRate(MediaPlayerController mediaPlayerController) {
        float f;
        // "off" leaves the window and surface untouched: no mode request, no reset and no
        // callback.
        boolean b = Checks.equal(mediaPlayerController.frameRateMatching, "off");
        if (!b) {
            Window window = mediaPlayerController.window;
            if (window != null) {
                Display display = window.getDecorView().getDisplay();
                if (display != null) {
                    String str = mediaPlayerController.frameRateMatching;
                    if (Checks.equal(str, "auto")) {
                        int refreshRate = Math.round(display.getRefreshRate());
                        // A DISABLED_BY_PROBE state holds while the display keeps the same rounded
                        // rate. A different rate moves the state back to UNKNOWN and tells the
                        // callback, so matching is tried again.
                        if (mediaPlayerController.displayModeState == DisplayModeState.DISABLED_BY_PROBE) {
                            if (refreshRate == mediaPlayerController.displayRate) {
                                return;
                            }
                            DisplayModeState unknownState = DisplayModeState.UNKNOWN;
                            mediaPlayerController.displayModeState = unknownState;
                            mediaPlayerController.displayRate = refreshRate;
                            DisplayModeCallback progressCallback = mediaPlayerController.displayModeCallback;
                            if (progressCallback != null) {
                                progressCallback.onStateChanged(unknownState, refreshRate);
                            }
                        }
                        // In "auto", a display with only one mode cannot be matched, so matching
                        // is turned off and the state becomes DISABLED_BY_PROBE.
                        if (display.getSupportedModes().length <= 1) {
                            mediaPlayerController.resetDisplayMode();
                            return;
                        }
                    }
                    ExoPlayer exoPlayer = mediaPlayerController.player;
                    if (exoPlayer != null) {
                        Format audioFormat = exoPlayer.getVideoFormat();
                        f = audioFormat != null ? audioFormat.frameRate : 0.0f;
                    } else {
                        f = 0.0f;
                    }
                    // Nothing to match until the video frame rate is known.
                    if (!(f <= 0.0f)) {
                        boolean z2 = mediaPlayerController.doubleRefresh;
                        Display.Mode mode;
                        Display.Mode[] modeArr3 = display.getSupportedModes();
                        if (modeArr3.length > 1) {
                            float f3 = z2 ? f * 2.0f : f;
                            ArrayList arrayList = new ArrayList();
                            for (Display.Mode candidate : modeArr3) {
                                // Only modes with the current physical width and height are kept,
                                // so a switch changes the refresh rate but never the resolution.
                                if (candidate.getPhysicalWidth() == display.getMode().getPhysicalWidth() && candidate.getPhysicalHeight() == display.getMode().getPhysicalHeight()) {
                                    arrayList.add(candidate);
                                }
                            }
                            // Keep modes whose refresh rate is a whole multiple of the content rate.
                            ArrayList arrayList2 = new ArrayList();
                            Iterator it = arrayList.iterator();
                            while (it.hasNext()) {
                                Object next = it.next();
                                float f4 = ((Display.Mode) next).getRefreshRate() / f3;
                                // The 0.03 tolerance allows fractional rates: for 23.976 fps,
                                // 60/23.976 ≈ 2.50 is rejected, while 120/23.976 ≈ 5.005 is
                                // accepted.
                                if (Math.abs(f4 - MathUtils.round(f4)) < 0.03f) {
                                    arrayList2.add(next);
                                }
                            }
                            List sortedModes = ListUtils.sortedWith(arrayList2, MediaPlayerController::compareModes);
                            if (!sortedModes.isEmpty()) {
                                mode = (Display.Mode) ListUtils.first(sortedModes);
                            } else if (z2) {
                                ArrayList arrayList3 = new ArrayList();
                                for (Display.Mode candidate : modeArr3) {
                                    if (candidate.getPhysicalWidth() == display.getMode().getPhysicalWidth() && candidate.getPhysicalHeight() == display.getMode().getPhysicalHeight()) {
                                        arrayList3.add(candidate);
                                    }
                                }
                                ArrayList arrayList4 = new ArrayList();
                                Iterator it2 = arrayList3.iterator();
                                while (it2.hasNext()) {
                                    Object next2 = it2.next();
                                    float f5 = ((Display.Mode) next2).getRefreshRate() / f;
                                    if (Math.abs(f5 - MathUtils.round(f5)) < 0.03f) {
                                        arrayList4.add(next2);
                                    }
                                }
                                mode = (Display.Mode) ListUtils.firstOrNull(ListUtils.sortedWith(arrayList4, MediaPlayerController::compareModes));
                            } else {
                                mode = null;
                            }
                        } else {
                            mode = null;
                        }
                        // No mode fits. In "auto" this turns matching off through
                        // resetDisplayMode; any other setting only clears the request through
                        // restoreDisplayMode and keeps the state.
                        if (mode == null) {
                            if (Checks.equal(mediaPlayerController.frameRateMatching, "auto")) {
                                mediaPlayerController.resetDisplayMode();
                                return;
                            } else {
                                mediaPlayerController.restoreDisplayMode();
                                return;
                            }
                        }
                        // The display is already in the chosen mode, so no window change is made
                        // and the switch bookkeeping (switchedModeId, time and count) stays as it
                        // was.
                        if (mode.getModeId() == display.getMode().getModeId()) {
                            if (Checks.equal(mediaPlayerController.frameRateMatching, "auto")) {
                                mediaPlayerController.displayModeState = DisplayModeState.ENABLED;
                                DisplayModeCallback progressCallback2 = mediaPlayerController.displayModeCallback;
                                if (progressCallback2 != null) {
                                    progressCallback2.onStateChanged(DisplayModeState.ENABLED, mediaPlayerController.displayRate);
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        // A mode request through preferredDisplayModeId takes effect only when the
                        // window attributes are set again.
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        attributes.preferredDisplayModeId = mode.getModeId();
                        window.setAttributes(attributes);
                        if (mediaPlayerController.doubleRefresh) {
                            f *= 2.0f;
                        }
                        // On API 31+ the call passes compatibility 1 (fixed source) and change
                        // strategy 1 (always); API 30 has only the two-argument form. Exceptions
                        // are swallowed so the mode switch is still recorded.
                        int i = Build.VERSION.SDK_INT;
                        try {
                            if (i >= 31) {
                                SurfaceView surfaceView = mediaPlayerController.surfaceView;
                                SurfaceHolder holder = surfaceView != null ? surfaceView.getHolder() : null;
                                Surface surface = holder != null ? holder.getSurface() : null;
                                if (surface != null && surface.isValid()) {
                                    surface.setFrameRate(f, 1, 1);
                                }
                            } else if (i >= 30) {
                                SurfaceView surfaceView2 = mediaPlayerController.surfaceView;
                                SurfaceHolder holder2 = surfaceView2 != null ? surfaceView2.getHolder() : null;
                                Surface surface2 = holder2 != null ? holder2.getSurface() : null;
                                if (surface2 != null && surface2.isValid()) {
                                    surface2.setFrameRate(f, 1);
                                }
                            }
                        } catch (Exception unused) {
                        }
                        // Recording the switch time lets retryPlayback treat failures in the next
                        // 20 s as possibly caused by this switch.
                        mediaPlayerController.switchedModeId = mode.getModeId();
                        mediaPlayerController.modeSwitchTime = SystemClock.elapsedRealtime();
                        mediaPlayerController.modeSwitchCount = 0;
                        if (Checks.equal(mediaPlayerController.frameRateMatching, "auto")) {
                            mediaPlayerController.displayModeState = DisplayModeState.ENABLED;
                            DisplayModeCallback progressCallback3 = mediaPlayerController.displayModeCallback;
                            if (progressCallback3 != null) {
                                // The callback receives the stored displayRate, not the refresh
                                // rate of the newly requested mode.
                                progressCallback3.onStateChanged(DisplayModeState.ENABLED, mediaPlayerController.displayRate);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reloads currentUrl immediately unless rate limits apply, in which case it defers through
     * scheduleRetry. At most one immediate retry may happen per 25 s, and at most 3 per 120 s
     * window. Example: immediate retries at t=0, 30 and 60 s set the count to 1, 2 and 3. A
     * failure at t=90 s sets it to 4, and scheduleRetry waits (0+120000−90000)+5000 = 35000 ms.
     */
    public static final void retryPlayback(MediaPlayerController mediaPlayerController) {
        long j;
        String str = mediaPlayerController.currentUrl;
        if (str == null) {
            return;
        }
        mediaPlayerController.playPending = false;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // A failure within 25 s of the last immediate retry is deferred, and the retry counter is
        // left unchanged.
        if (elapsedRealtime - mediaPlayerController.lastRetryTime < 25000) {
            mediaPlayerController.scheduleRetry(str);
            return;
        }
        // The window starts at the first retry, or again once 120 s have passed since the window
        // began, and the counter then restarts at 0.
        if (mediaPlayerController.retryWindowStart == 0 || elapsedRealtime - mediaPlayerController.retryWindowStart > 120000) {
            mediaPlayerController.retryWindowStart = elapsedRealtime;
            mediaPlayerController.retryCount = 0;
        }
        int i = mediaPlayerController.retryCount + 1;
        mediaPlayerController.retryCount = i;
        if (i > 3) {
            mediaPlayerController.scheduleRetry(str);
            return;
        }
        // A pending scheduled retry is cancelled because this call reloads the stream itself; the
        // slot keeps the cancelled job, which scheduleRetry treats as inactive.
        Job job = (Job) mediaPlayerController.retryJob.get();
        if (job != null) {
            job.cancel(null);
        }
        mediaPlayerController.lastRetryTime = elapsedRealtime;
        // Repeated failures shortly after a display mode switch disable the switching.
        if (mediaPlayerController.switchedModeId != null && Checks.equal(mediaPlayerController.frameRateMatching, "auto")) {
            long j2 = elapsedRealtime - mediaPlayerController.modeSwitchTime;
            // The count increments only inside the 1 ms to 20 s window, because && stops early;
            // the second such failure makes resetDisplayMode turn matching off.
            if (1 <= j2 && j2 < 20001 && ++mediaPlayerController.modeSwitchCount >= 2) {
                mediaPlayerController.resetDisplayMode();
            }
        }
        ExoPlayer exoPlayer = mediaPlayerController.player;
        if (exoPlayer == null) {
            return;
        }
        // A negative position is clamped to 0, and only a position above 0 triggers a seek.
        // Otherwise (position 0, or -1 when keepPosition is off) the new source starts at its
        // default position.
        if (mediaPlayerController.keepPosition) {
            long h = exoPlayer.getCurrentPosition();
            if (h < 0) {
                h = 0;
            }
            j = h;
        } else {
            j = -1;
        }
        try {
            // The old source is stopped and removed before a fresh source is built from the same
            // URL.
            exoPlayer.stop();
            exoPlayer.clearMediaItems();
            MediaSource source = mediaPlayerController.buildMediaSource(str);
            List singletonList = Collections.singletonList(source);
            // resetPosition true starts the new source from its default position.
            exoPlayer.setMediaSources(singletonList, true);
            if (j > 0) {
                int index = exoPlayer.getCurrentMediaItemIndex();
                exoPlayer.seekTo(index, j);
            }
            exoPlayer.prepare();
        } catch (Exception unused) {
            ErrorCallback errorCallback = mediaPlayerController.errorListener;
            if (errorCallback != null) {
                String string = mediaPlayerController.context.getString(com.selsavel.player.R.string.player_error);
                string.getClass();
                errorCallback.onError(string);
            }
        }
    }

    /**
     * The playlist's User-Agent and Referer (http-user-agent / http-referrer) for the streams
     * played next; null keeps the default User-Agent and sends no Referer.
     */
    public final void setStreamHeaders(String userAgent, String referrer) {
        // A new map is passed on each call, so a Referer from an earlier call is dropped when
        // referrer is null.
        OkHttpDataSource.Factory factory = (OkHttpDataSource.Factory) this.httpDataFactory.getValue();
        HashMap headers = new HashMap();
        if (referrer != null) {
            headers.put("Referer", referrer);
        }
        factory.setDefaultRequestProperties(headers);
        factory.setUserAgent(userAgent != null ? userAgent : HttpClientFactory.serializerWrapper.getValue());
    }

    /**
     * The second string is ignored, and the URL plays from its default position (-1).
     */
    public static void loadFromCallback(MediaPlayerController mediaPlayerController, String str, String str2) {
        mediaPlayerController.playUrl(-1L, str);
    }

    /**
     * Stores the offset so the next initPlayer can apply it again. Every branch that reaches the
     * processor also sets delayChanged.
     */
    public final void setAudioDelay(int i) {
        this.syncOffsetSec = i;
        AudioDelayTarget target = this.sinkConfig;
        // Positive offsets are applied to the target and negative ones to the processor, so only
        // one side delays at a time; the unit is milliseconds, e.g. -2 gives a processor delay of 2000 µs.
        if (i > 0) {
            if (target != null) {
                target.delay = i * 1000L;
            }
            AudioDelayProcessor processor = this.audioSink;
            if (processor != null) {
                processor.delay = 0L;
                processor.delayChanged = true;
            }
        } else if (i < 0) {
            if (target != null) {
                target.delay = 0L;
            }
            AudioDelayProcessor processor2 = this.audioSink;
            if (processor2 != null) {
                long j3 = -i * 1000L;
                // The product is clamped at 0; for Integer.MIN_VALUE, -i stays negative in int
                // arithmetic, and the result becomes 0 instead of a negative delay.
                processor2.delay = j3 >= 0 ? j3 : 0L;
                processor2.delayChanged = true;
            }
        } else {
            if (target != null) {
                target.delay = 0L;
            }
            AudioDelayProcessor processor3 = this.audioSink;
            if (processor3 != null) {
                processor3.delay = 0L;
                processor3.delayChanged = true;
            }
        }
    }

    public final MediaSource buildHlsSource(Uri uri) {
        // A minimum live playback speed of 1.0 means live-edge adjustment may speed playback up
        // but never slows it below normal.
        MediaItem.LiveConfiguration liveSettings2 = new MediaItem.LiveConfiguration.Builder().setMinPlaybackSpeed(1.0F).build();
        MediaItem mediaEntry = new MediaItem.Builder().setUri(uri).setLiveConfiguration(liveSettings2).build();
        DataSource.Factory dataSourceProvider = (DataSource.Factory) this.httpDataFactory.getValue();
        HlsMediaSource.Factory factory = new HlsMediaSource.Factory(dataSourceProvider);
        // With chunkless preparation off, preparation loads media chunks to learn track formats
        // rather than relying on playlist attributes alone.
        factory.setAllowChunklessPreparation(false);
        // HLS loading uses this controller's error policy and the shared HTTP data source.
        factory.setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(6));
        return factory.createMediaSource(mediaEntry);
    }

    public final MediaSource buildMediaSource(String str) {
        Uri parse = Uri.parse(str);
        String lowerCase = str.toLowerCase(Locale.ROOT);
        lowerCase.getClass();
        boolean isHls = StringUtils.contains(lowerCase, ".m3u8", false);
        if (!isHls) {
            if (StringUtils.contains(lowerCase, ".mpd", false)) {
                DataSource.Factory dataSourceProvider = (DataSource.Factory) this.httpDataFactory.getValue();
                DashMediaSource.Factory factory = new DashMediaSource.Factory(dataSourceProvider);
                return factory.createMediaSource(MediaItem.fromUri(parse));
            } else if (lowerCase.startsWith("rtsp://") || lowerCase.startsWith("rtspt://")) {
                RtspMediaSource.Factory factory2 = new RtspMediaSource.Factory();
                MediaItem entry2 = MediaItem.fromUri(parse);
                String scheme = parse.getScheme();
                // Only the "rtspt" scheme gets RTP over the RTSP TCP connection (interleaved);
                // plain rtsp URIs use the default transport.
                factory2.setForceUseRtpTcp(scheme != null && "rtspt".equalsIgnoreCase(scheme));
                return factory2.createMediaSource(entry2);
            } else {
                return buildHlsSource(parse);
            }
        }
        return buildHlsSource(parse);
    }

    public final void cancelJobs() {
        // getAndSet(null) takes each job out exactly once, so a concurrent caller cannot cancel it
        // twice, and scheduleRetry sees an empty slot afterwards.
        Job job = (Job) this.prepareJob.getAndSet(null);
        if (job != null) {
            job.cancel(null);
        }
        Job job2 = (Job) this.probeJob.getAndSet(null);
        if (job2 != null) {
            job2.cancel(null);
        }
        Job job3 = (Job) this.retryJob.getAndSet(null);
        if (job3 != null) {
            job3.cancel(null);
        }
    }

    public final void clearFrameRate() {
        int i = Build.VERSION.SDK_INT;
        if (i >= 30) {
            try {
                SurfaceView surfaceView = this.surfaceView;
                SurfaceHolder holder = surfaceView != null ? surfaceView.getHolder() : null;
                Surface surface = holder != null ? holder.getSurface() : null;
                if (surface != null && surface.isValid()) {
                    // A frame rate of 0 withdraws the surface's earlier frame-rate vote; below API
                    // 30 there is no vote to withdraw.
                    surface.setFrameRate(0.0f, 0);
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Copies nine settings into fields, null-checking the state and all four strings before any
     * assignment. frameRateMatching, doubleRefresh, displayModeState and displayRate affect the
     * next applyRefreshRate. forceSafeProfile, audioChannels, tunneling and both decoder modes are
     * read only in initPlayer, so they take effect only when the player is rebuilt.
     */
    public final void updateSettings(boolean z, DisplayModeState state, int i, String str, String str2, boolean z2, String str3, String str4, boolean z3) {
        state.getClass();
        str.getClass();
        str2.getClass();
        str3.getClass();
        str4.getClass();
        if (this.forceSafeProfile != z) {
            this.forceSafeProfile = z;
        }
        if (this.displayModeState != state) {
            this.displayModeState = state;
        }
        if (this.displayRate != i) {
            this.displayRate = i;
        }
        if (!Checks.equal(this.frameRateMatching, str)) {
            this.frameRateMatching = str;
        }
        if (!Checks.equal(this.audioChannels, str2)) {
            this.audioChannels = str2;
        }
        if (this.tunneling != z2) {
            this.tunneling = z2;
        }
        if (!Checks.equal(this.audioDecoderMode, str3)) {
            this.audioDecoderMode = str3;
        }
        if (!Checks.equal(this.videoDecoderMode, str4)) {
            this.videoDecoderMode = str4;
        }
        if (this.doubleRefresh != z3) {
            this.doubleRefresh = z3;
        }
    }

    /**
     * Turns display matching off: it clears the window's mode request and the surface vote, then
     * records the current rounded refresh rate (or keeps the stored one when there is no display).
     * It sets DISABLED_BY_PROBE and notifies the callback. In "auto", applyRefreshRate then
     * returns early until the display's rate differs from this recorded value.
     */
    public final void resetDisplayMode() {
        Window window = this.window;
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.preferredDisplayModeId = 0;
            window.setAttributes(attributes);
        }
        clearFrameRate();
        Display display = null;
        if (window != null) {
            View decorView = window.getDecorView();
            display = decorView != null ? decorView.getDisplay() : null;
        }
        int m = display != null ? Math.round(display.getRefreshRate()) : this.displayRate;
        this.switchedModeId = null;
        this.modeSwitchTime = 0L;
        this.modeSwitchCount = 0;
        DisplayModeState disabledState = DisplayModeState.DISABLED_BY_PROBE;
        this.displayModeState = disabledState;
        this.displayRate = m;
        DisplayModeCallback progressCallback = this.displayModeCallback;
        if (progressCallback != null) {
            progressCallback.onStateChanged(disabledState, m);
        }
    }

    /**
     * Lists only audio groups (type 1) and tracks whose support is 4 (handled), and labels each
     * with its group and track indices. The result is empty when there is no player.
     */
    public final List getAudioTracks() {
        ExoPlayer medium = this.player;
        if (medium == null) {
            return Collections.EMPTY_LIST;
        }
        Tracks playerTracks = medium.getCurrentTracks();
        ImmutableList groups = playerTracks.getGroups();
        ArrayList tracks = new ArrayList();
        Format audioFormat = medium.getAudioFormat();
        // The channel count of the audio now playing, or -1; only the selected track borrows it
        // when its own count is unknown.
        int i = audioFormat != null ? audioFormat.channelCount : -1;
        int size = groups.size();
        for (int i2 = 0; i2 < size; i2++) {
            Tracks.Group groupInfo = (Tracks.Group) groups.get(i2);
            if (groupInfo.getType() == 1) {
                int i3 = groupInfo.length;
                for (int i4 = 0; i4 < i3; i4++) {
                    if (groupInfo.getTrackSupport(i4) == 4) {
                        Format format = groupInfo.getTrackFormat(i4);
                        format.getClass();
                        String str = format.language;
                        // "und" and codes containing "?" are treated as having no language, so
                        // neither language nor display name is set.
                        if (str != null && (str.equals("und") || StringUtils.contains(str, "?", false))) {
                            str = null;
                        }
                        String displayLanguage;
                        if (str != null) {
                            // The display name comes from the default locale and gets its first
                            // letter upper-cased; for example, "de" under an English locale gives
                            // "German".
                            displayLanguage = new Locale(str).getDisplayLanguage();
                            displayLanguage.getClass();
                            if (displayLanguage.length() > 0) {
                                String firstLetter = String.valueOf(displayLanguage.charAt(0));
                                firstLetter.getClass();
                                String upperCase = firstLetter.toUpperCase(Locale.ROOT);
                                upperCase.getClass();
                                displayLanguage = upperCase + displayLanguage.substring(1);
                            }
                        } else {
                            displayLanguage = null;
                        }
                        String mimeType = format.sampleMimeType;
                        String codec;
                        if (mimeType != null) {
                            // The part of the MIME type after "audio/" is upper-cased; for
                            // example, "audio/mp4a-latm" gives "MP4A-LATM".
                            codec = StringUtils.substringAfter(mimeType, "audio/").toUpperCase(Locale.ROOT);
                            codec.getClass();
                        } else {
                            codec = null;
                        }
                        boolean z = groupInfo.isTrackSelected(i4);
                        int i5 = format.channelCount;
                        if (i5 <= 0) {
                            i5 = (z && i > 0) ? i : -1;
                        }
                        String channels;
                        // Six or more channels are all shown as "5.1", so 8 channels also reads
                        // "5.1". A count of 3 to 5 gives a form like "4ch", and an unknown count
                        // gives no channel text.
                        if (i5 >= 6) {
                            channels = "5.1";
                        } else if (i5 == 2) {
                            channels = "stereo";
                        } else if (i5 == 1) {
                            channels = "mono";
                        } else if (i5 > 0) {
                            channels = i5 + "ch";
                        } else {
                            channels = null;
                        }
                        tracks.add(new AudioTrack(i2, i4, str, displayLanguage, format.label, codec, channels, i5, z));
                    }
                }
            }
        }
        // When any track has a label, unlabelled tracks are left out.
        if (!tracks.isEmpty()) {
            Iterator it = tracks.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                String label = ((AudioTrack) it.next()).label;
                if (label != null && !StringUtils.isBlank(label)) {
                    ArrayList arrayList = new ArrayList();
                    Iterator it2 = tracks.iterator();
                    while (it2.hasNext()) {
                        Object next = it2.next();
                        String name = ((AudioTrack) next).label;
                        if (name != null && !StringUtils.isBlank(name)) {
                            arrayList.add(next);
                        }
                    }
                    return arrayList;
                }
            }
        }
        return tracks;
    }

    /**
     * Classifies the current video by height or width, taking the highest class either dimension
     * reaches. Example: 1920×800 is "FHD" because of its width, 1280×720 is "HD", and 720×576 is
     * "SD". The frame rate is truncated, so 29.97 gives "29". A format with zero width and height
     * still returns its sizes but has no class. With no video format, it returns
     * VideoStreamInfo.EMPTY.
     */
    public final VideoStreamInfo getVideoInfo() {
        Format audioFormat;
        String str;
        ExoPlayer medium = this.player;
        if (medium != null) {
            audioFormat = medium.getVideoFormat();
        } else {
            audioFormat = null;
        }
        if (audioFormat != null) {
            int i = audioFormat.height;
            int i2 = audioFormat.width;
            if (i > 0 || i2 > 0) {
                if (i >= 2160 || i2 >= 3840) {
                    str = "UHD";
                } else if (i >= 1080 || i2 >= 1920) {
                    str = "FHD";
                } else if (i < 720 && i2 < 1280) {
                    str = "SD";
                } else {
                    str = "HD";
                }
            } else {
                str = null;
            }
            float f = audioFormat.frameRate;
            return new VideoStreamInfo(i2, i, str, f > 0.0f ? String.valueOf((int) f) : null);
        }
        return VideoStreamInfo.EMPTY;
    }

    /**
     * Rebuilds the whole player: it releases the old one, clears display-switch and retry
     * bookkeeping, and picks a device profile. It then sets up load control, the track selector
     * and renderers, and builds a new ExoPlayer attached to the listener and surface.
     */
    public final void initPlayer(int i) {
        int i2;
        this.bufferSeconds = i;
        releasePlayer();
        this.switchedModeId = null;
        this.modeSwitchTime = 0L;
        this.modeSwitchCount = 0;
        this.lastRetryTime = 0L;
        this.retryWindowStart = 0L;
        this.retryCount = 0;
        Regex legacyPattern = DevicePatterns.legacyHardware;
        DeviceProfile profile;
        // forceSafeProfile skips hardware detection altogether.
        if (this.forceSafeProfile) {
            profile = new DeviceProfile("forced-mediatek-safe", true, false, 8000L);
        } else {
            String hardwareRaw = Build.HARDWARE;
            // Null Build fields become "" so the lower-casing and pattern checks never see null.
            String hardwareValue = hardwareRaw == null ? "" : hardwareRaw;
            Locale locale = Locale.ROOT;
            String hardware = hardwareValue.toLowerCase(locale);
            String boardRaw = Build.BOARD;
            String board = (boardRaw == null ? "" : boardRaw).toLowerCase(locale);
            String modelRaw = Build.MODEL;
            String model = (modelRaw == null ? "" : modelRaw).toLowerCase(locale);
            String brandRaw = Build.BRAND;
            String brand = (brandRaw != null ? brandRaw : "").toLowerCase(locale);
            boolean legacy = DevicePatterns.legacyHardware.matches(hardware) || DevicePatterns.legacyHardwareAlt.matches(hardware);
            Regex mediatekPattern = DevicePatterns.mediatekHardware;
            boolean mediatek = mediatekPattern.matches(hardware) || mediatekPattern.matches(board)
                    || StringUtils.contains(hardware, "mediatek", false) || StringUtils.contains(board, "mediatek", false)
                    || StringUtils.contains(model, "mediatek", false);
            boolean amlogic = StringUtils.contains(hardware, "amlogic", false) || StringUtils.contains(board, "amlogic", false)
                    || DevicePatterns.amlogicModels.matches(model) || StringUtils.contains(model, "a311d", false);
            // Precedence is mediatek, then amlogic, then nvidia (tegra hardware or nvidia brand),
            // then generic; a device that matches several patterns gets the first one.
            if (mediatek) {
                profile = new DeviceProfile(legacy ? "mediatek-legacy" : "mediatek-pentonic", true, false, 8000L);
            } else if (amlogic) {
                profile = new DeviceProfile("amlogic", false, true, 8000L);
            } else if (!StringUtils.contains(hardware, "tegra", false) && !StringUtils.contains(brand, "nvidia", false)) {
                profile = new DeviceProfile("generic", false, false, 5000L);
            } else {
                profile = new DeviceProfile("nvidia", false, false, 5000L);
            }
        }
        this.deviceProfile = profile;
        // Example: 30 s gives min 30000, max 50000, start 1500 and rebuffer clamp(29000, 1500,
        // 3000) = 3000. 5 s (or anything lower) gives 5000, 50000, 1000 and 3000. 200 s gives min
        // and max both 120000.
        int minBufferMs = MathUtils.clamp(i * 1000, 5000, 120000);
        int maxBufferMs = minBufferMs < 50000 ? 50000 : minBufferMs;
        int playbackBufferMs = minBufferMs > 5000 ? 1500 : 1000;
        int rebufferMs = MathUtils.clamp(minBufferMs - 1000, playbackBufferMs, 3000);
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setBufferDurationsMs(minBufferMs, maxBufferMs, playbackBufferMs, rebufferMs)
                .setTargetBufferBytes(144179200)
                .build();
        Context context = this.context;
        DefaultTrackSelector selector = new DefaultTrackSelector(context);
        DefaultTrackSelector.Parameters.Builder paramsBuilder = selector.buildUponParameters();
        // Adaptive switching may cross audio MIME types and sample rates.
        paramsBuilder.setAllowAudioMixedMimeTypeAdaptiveness(true);
        paramsBuilder.setAllowAudioMixedSampleRateAdaptiveness(true);
        paramsBuilder.setTunnelingEnabled(this.tunneling);
        // The "stereo" setting caps track selection at 2 audio channels.
        if (Checks.equal(this.audioChannels, "stereo")) {
            paramsBuilder.setMaxAudioChannelCount(2);
        }
        selector.setParameters(paramsBuilder);
        this.trackSelector = selector;
        int i5 = 0;
        // The fallback flag is set when channels are "auto" and no AVC decoder reports tunnelling
        // support.
        if (Checks.equal(this.audioChannels, "auto") && !((Boolean) this.tunnelingCapable.getValue()).booleanValue()) {
            i5 = 1;
        }
        // Extension renderer mode: if either decoder is "sw" the mode is 2 (prefer), if both are
        // "hw" it is 0 (off), and otherwise it depends on the channel setting. "passthrough" gives
        // 0, "stereo" gives 2, and any other value gives 1 (on) when a quirk flag or the fallback
        // flag is set, else 2.
        if (!Checks.equal(this.audioDecoderMode, "sw") && !Checks.equal(this.videoDecoderMode, "sw")) {
            if (!Checks.equal(this.audioDecoderMode, "hw") || !Checks.equal(this.videoDecoderMode, "hw")) {
                String str = this.audioChannels;
                if (Checks.equal(str, "passthrough")) {
                    i2 = 0;
                } else if (Checks.equal(str, "stereo")) {
                    i2 = 2;
                } else {
                    DeviceProfile currentProfile = this.deviceProfile;
                    if (currentProfile == null) {
                        // Not reached, because deviceProfile was assigned just above.
                        Checks.throwUninitialized("profile");
                        throw null;
                    }
                    i2 = (!currentProfile.mediatekQuirks && !currentProfile.amlogicQuirks && i5 == 0) ? 2 : 1;
                }
            } else {
                i2 = 0;
            }
        } else {
            i2 = 2;
        }
        boolean b = Checks.equal(this.audioChannels, "stereo");
        // Passed to the renderer factory; it is true for "stereo" or when the tunnelling fallback
        // flag is set.
        boolean z = b || i5 != 0;
        // A new delay processor with an empty buffer is made per player, which is why
        // setAudioDelay is applied again at the end.
        AudioDelayProcessor processor = new AudioDelayProcessor();
        processor.buffer = new byte[0];
        this.audioSink = processor;
        AudioRendererFactory renderers = new AudioRendererFactory(z, processor, this, context);
        renderers.setExtensionRendererMode(i2);
        // Decoder fallback lets a failing decoder be replaced by the next candidate; asynchronous
        // MediaCodec queueing is turned off.
        renderers.setEnableDecoderFallback(true);
        renderers.forceDisableMediaCodecAsynchronousQueueing();
        DefaultTrackSelector selector2 = this.trackSelector;
        selector2.getClass();
        // The controller matches the display rate itself, so the player's own frame rate
        // strategy is off (C.VIDEO_CHANGE_FRAME_RATE_STRATEGY_OFF).
        ExoPlayer medium = new ExoPlayer.Builder(context, renderers)
                .setTrackSelector(selector2)
                .setLoadControl(loadControl)
                .setVideoChangeFrameRateStrategy(Integer.MIN_VALUE)
                .build();
        // Wake mode 0 holds no wake lock; content type 3 is movie, and true lets the player manage
        // audio focus; scaling mode 1 is scale-to-fit.
        medium.setWakeMode(0);
        AudioAttributes attrs = new AudioAttributes.Builder().setContentType(3).build();
        medium.setAudioAttributes(attrs, true);
        medium.setPlayWhenReady(true);
        medium.setVideoScalingMode(1);
        medium.addListener(this.playerListener);
        this.player = medium;
        SurfaceView surfaceView = this.surfaceView;
        // The surface is attached only if one is already set.
        if (surfaceView != null) {
            medium.setVideoSurfaceView(surfaceView);
        }
        setAudioDelay(this.syncOffsetSec);
    }

    /**
     * Starts a URL at position j milliseconds in its single item, or at the default position when
     * j is negative. It first cancels all jobs and the loader client's in-flight calls so nothing
     * from the previous stream remains. Errors are reported with the exception's message, or
     * "Playback error" when there is none.
     */
    public final void playUrl(long j, String str) {
        MediaSource source;
        str.getClass();
        cancelJobs();
        ((OkHttpClient) this.loaderHolder.getValue()).dispatcher().cancelAll();
        this.playPending = false;
        this.currentUrl = str;
        // Nothing else builds the player: it is built on the first play and again after
        // releasePlayer (onStop), as onStart plays again to rebuild it.
        if (this.player == null) {
            initPlayer(this.bufferSeconds);
        }
        ExoPlayer medium = this.player;
        // Guards against initPlayer leaving no player.
        if (medium == null) {
            return;
        }
        try {
            medium.stop();
            if (j >= 0) {
                source = buildMediaSource(str);
                List singletonList = Collections.singletonList(source);
                // Index 0 with position j starts the single item at j milliseconds.
                medium.setMediaSources(singletonList, 0, j);
            } else {
                source = buildMediaSource(str);
                List singletonList2 = Collections.singletonList(source);
                medium.setMediaSources(singletonList2, true);
            }
            medium.setPlayWhenReady(true);
            medium.prepare();
        } catch (Exception e) {
            ErrorCallback errorCallback = this.errorListener;
            if (errorCallback != null) {
                Throwable e2 = e;
                String localizedMessage = e2.getLocalizedMessage();
                errorCallback.onError(localizedMessage == null ? "Playback error" : localizedMessage);
            }
        }
    }

    /**
     * The listener is removed before release so events raised during release do not reach this
     * controller. currentUrl and the retry counters stay as they are, and the next initPlayer
     * resets the counters.
     */
    public final void releasePlayer() {
        cancelJobs();
        ExoPlayer medium = this.player;
        if (medium != null) {
            medium.clearVideoSurface();
        }
        ExoPlayer medium2 = this.player;
        if (medium2 != null) {
            medium2.removeListener(this.playerListener);
        }
        ExoPlayer medium3 = this.player;
        if (medium3 != null) {
            medium3.release();
        }
        this.player = null;
        this.trackSelector = null;
    }

    /**
     * Unlike resetDisplayMode, it keeps displayModeState and sends no callback, so "auto" matching
     * can still switch again later. The window is written only when a mode request is present.
     */
    public final void restoreDisplayMode() {
        Window window = this.window;
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes.preferredDisplayModeId != 0) {
                attributes.preferredDisplayModeId = 0;
                window.setAttributes(attributes);
            }
        }
        clearFrameRate();
        this.switchedModeId = null;
        this.modeSwitchTime = 0L;
        this.modeSwitchCount = 0;
    }

    /**
     * Launches a delayed retry only when no active retry job exists, so repeated calls while one
     * waits do nothing. Over the limit, it waits until the 120 s window ends plus 5 s, and at
     * least 30 s. Otherwise it waits until 25 s after the last retry plus 1 s, and at least 5 s.
     * Example: a last retry 10 s ago gives (25000−10000)+1000 = 16000 ms.
     */
    public final void scheduleRetry(String str) {
        AtomicReference retryJob = this.retryJob;
        Job job = (Job) retryJob.get();
        if (job == null || !job.isActive()) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            int i2 = this.retryCount;
            long j = 5000;
            long delay;
            if (i2 > 3) {
                long j2 = ((this.retryWindowStart + 120000) - elapsedRealtime) + 5000;
                delay = j2 < 30000 ? 30000 : j2;
            } else {
                long j3 = ((this.lastRetryTime + 25000) - elapsedRealtime) + 1000;
                delay = j3 >= 5000 ? j3 : j;
            }

            retryJob.set(PlayerRetry.launchRetry(this.coroutineScope, this, str, delay));
        }
    }

    public final void selectTrack(int i, int i2) {
        ExoPlayer medium = this.player;
        if (medium != null) {
            ImmutableList groups = medium.getCurrentTracks().getGroups();
            // Indices refer to the player's current track groups; an index out of range for either
            // the group or the track is ignored.
            if (i >= 0 && i < groups.size()) {
                Tracks.Group groupInfo = (Tracks.Group) groups.get(i);
                if (i2 >= 0 && i2 < groupInfo.length) {
                    // Only one override per track type is kept.
                    TrackSelectionParameters updated = medium.getTrackSelectionParameters().buildUpon()
                            .setOverrideForType(new TrackSelectionOverride(groupInfo.getMediaTrackGroup(), i2))
                            .build();
                    // Parameters are set only when they actually change.
                    if (!updated.equals(medium.getTrackSelectionParameters())) {
                        medium.setTrackSelectionParameters(updated);
                    }
                }
            }
        }
    }

    /**
     * Acts only when more than one track is listed. It first looks for a track with both the
     * language and the label, then for one with the language only. The first match wins, and an
     * already selected match is left alone. Because getAudioTracks may drop unlabelled tracks, a
     * track with a matching language can be absent from the search.
     */
    public final void selectAudioTrack(String language, String str) {
        language.getClass();
        List audioTracks = getAudioTracks();
        if (audioTracks.size() > 1) {
            AudioTrack match = null;
            if (str != null) {
                Iterator it = audioTracks.iterator();
                while (it.hasNext()) {
                    AudioTrack audioTrack = (AudioTrack) it.next();
                    if (Checks.equal(audioTrack.language, language) && Checks.equal(audioTrack.label, str)) {
                        match = audioTrack;
                        break;
                    }
                }
            }
            if (match == null) {
                Iterator it2 = audioTracks.iterator();
                while (it2.hasNext()) {
                    AudioTrack audioTrack = (AudioTrack) it2.next();
                    if (Checks.equal(audioTrack.language, language)) {
                        match = audioTrack;
                        break;
                    }
                }
            }
            if (match != null && !match.selected) {
                selectTrack(match.groupIndex, match.trackIndex);
            }
        }
    }

    public final void stopPlayback() {
        // The player is stopped and emptied but not released, so the next playUrl reuses it.
        cancelJobs();
        ExoPlayer medium = this.player;
        if (medium != null) {
            medium.setPlayWhenReady(false);
        }
        ExoPlayer medium2 = this.player;
        if (medium2 != null) {
            medium2.stop();
        }
        ExoPlayer medium3 = this.player;
        if (medium3 != null) {
            medium3.clearMediaItems();
        }
        // With currentUrl null, retryPlayback returns immediately, so a retry still queued cannot
        // restart this stream.
        this.currentUrl = null;
    }

    /** Whether an AVC decoder can play tunnelled, which the "auto" channel setting needs. */
    public static Boolean tunnelingSupported() {
        try {
            // The query asks for non-secure decoders with tunnelling support; a query failure
            // counts as unsupported.
            for (MediaCodecInfo info : MediaCodecUtil.getDecoderInfos("video/avc", false, true)) {
                if (info.tunneling) {
                    return true;
                }
            }
        } catch (MediaCodecUtil.DecoderQueryException unused) {
        }
        return false;
    }

    /** Lower refresh rates first, so the smallest whole multiple of the content rate wins. */
    public static int compareModes(Object a, Object b) {
        return Float.compare(((Display.Mode) a).getRefreshRate(), ((Display.Mode) b).getRefreshRate());
    }
}
