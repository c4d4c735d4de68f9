/*
 * Bundles many small deferred jobs into one Runnable. type selects the action, and payload is cast
 * to the class that action needs, so a payload of the wrong class throws ClassCastException when
 * run executes. The jobs include activity recreation, countdowns, receiver and lifecycle handling,
 * audio session and network state updates, and view property changes. Type 17 calls
 * loadMetadataRepo, which loads an emoji font and reports to the loader's callback. Two
 * constructors fix the type at 15 or 16.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.os.Trace;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.selsavel.player.MainActivity;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Locale;

public final class TaskRunner implements Runnable {
    public final int type;
    public final Object payload;

    /**
     * Always type 15; the int argument is not read.
     */
    public TaskRunner(PlayerHost host, int unused) {
        this.type = 15;
        this.payload = host;
    }

    /**
     * Returns early, without releasing, when no callback is registered. Any failure, including a
     * fetch status other than 0, reaches the catch and goes to onError. Success and failure both
     * end with loader.release().
     */
    private final void loadMetadataRepo() {
        EmojiFontLoader loader = (EmojiFontLoader) this.payload;
        synchronized (loader.lock) {
            if (loader.callback == null) {
                return;
            }
        }

        try {
            FontResult font = loader.fetchFonts();
            int statusCode = font.statusCode;
            if (statusCode == 2) {
                synchronized (loader.lock) {
                }
            }

            if (statusCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + statusCode + ")");
            }

            EmojiMetadata metadata;
            try {
                int sectionId = TraceTags.sectionId;
                // Each trace section that is begun is closed in a finally, so the nesting stays
                // balanced even when typeface creation or metadata reading throws.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                Context context = loader.context;
                FontResult[] fonts = new FontResult[]{font};
                ContinuationIntercepts.beginSection("TypefaceCompat.createFromFontInfo");

                Typeface typeface;
                try {
                    typeface = TypefaceLoader.impl.createFromFontInfo(context, fonts, 0);
                } finally {
                    Trace.endSection();
                }

                MappedByteBuffer buffer = FontFiles.openFontFile(loader.context, font.fileName);
                // A missing buffer or typeface becomes an error instead of metadata built from
                // partial input.
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }

                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    metadata = new EmojiMetadata(typeface, ContinuationIntercepts.readMetadata(buffer));
                } finally {
                    Trace.endSection();
                }
            } finally {
                Trace.endSection();
            }

            synchronized (loader.lock) {
                // The callback is read under the lock, so a callback cleared concurrently receives
                // no result.
                MetadataCallback callback = loader.callback;
                if (callback != null) {
                    callback.onSuccess(metadata);
                }
            }

            loader.release();
        } catch (Throwable error) {
            synchronized (loader.lock) {
                MetadataCallback callback = loader.callback;
                if (callback != null) {
                    callback.onError(error);
                }
            }

            loader.release();
        }
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                Activity activity = (Activity) this.payload;
                // A finishing activity is left alone.
                if (!activity.isFinishing()) {
                    Handler handler = RecreateHelper.handler;
                    Method method = RecreateHelper.method;
                    int sdk = Build.VERSION.SDK_INT;
                    // From API 28 on, a plain recreate is used. Below that, the reflective path
                    // needs at least one RecreateHelper hook, and on 26 and 27 it also needs the
                    // reflected method.
                    if (sdk >= 28) {
                        activity.recreate();
                    } else {
                        if ((sdk != 26 && sdk != 27 || method != null) && (RecreateHelper.legacyHook != null || RecreateHelper.fallbackHook != null)) {
                            try {
                                Object activityValue = RecreateHelper.activityField.get(activity);
                                if (activityValue != null) {
                                    Object stateValue = RecreateHelper.stateField.get(activity);
                                    if (stateValue != null) {
                                        Application application = activity.getApplication();
                                        ActivityTracker tracker = new ActivityTracker(activity);
                                        // One RecreateTask is posted before recreating. The
                                        // finally posts a second one with the application and
                                        // tracker, so that follow-up is queued even when the
                                        // recreate throws.
                                        application.registerActivityLifecycleCallbacks(tracker);
                                        handler.post(new RecreateTask(tracker, activityValue, 1, false));
                                        boolean useMethod = sdk == 26 || sdk == 27;

                                        try {
                                            if (useMethod) {
                                                method.invoke(stateValue, activityValue, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            handler.post(new RecreateTask(application, tracker, 2, false));
                                        }
                                        // Returns so that the fallback recreate below does not run
                                        // a second time.
                                        return;
                                    }
                                }
                            } catch (Throwable ignored) {
                                // falls back to a plain recreate below
                            }
                        }

                        activity.recreate();
                    }
                }
                return;
            }
            case 1: {
                Countdown countdown = (Countdown) this.payload;
                // Does nothing once cancelled. Each run takes one off remaining. Reaching exactly
                // 0 completes the countdown; going below 0 stores an IllegalStateException instead
                // of completing again.
                synchronized (countdown.lock) {
                    if (!countdown.cancelled) {
                        long remaining = countdown.remaining - 1L;
                        countdown.remaining = remaining;
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                IllegalStateException error = new IllegalStateException();
                                synchronized (countdown.lock) {
                                    countdown.error = error;
                                }
                            } else {
                                countdown.complete();
                            }
                        }
                    }
                }
                return;
            }
            case 2: {
                UnregisterTask task = (UnregisterTask) this.payload;
                ((Context) task.onComplete).unregisterReceiver((ReceiverHolder) task.onError);
                return;
            }
            case 3: {
                ReceiverHolder holder = (ReceiverHolder) this.payload;
                // Dispatches only when the holder's options are enabled.
                if (holder.options.enabled) {
                    holder.host.dispatcher.dispatch(3, false);
                }
                return;
            }
            case 4:
                ((Notifier) this.payload).notifyEvent(-1, new Errors(29));
                return;
            case 5:
                ((CarouselLayoutManager) this.payload).m0();
                return;
            case 6:
                ((Task) this.payload).run();
                return;
            case 7: {
                PositionTracker tracker = (PositionTracker) this.payload;
                int oldPosition = tracker.position;
                int last = tracker.adapter.items.size() - 1;
                // The position becomes the clamp result. An empty adapter gives a last index of 0
                // instead of -1. The old and new items are notified only when the value actually
                // changed.
                if (oldPosition != (tracker.position = MathUtils.clamp(0, 0, last < 0 ? 0 : last))) {
                    tracker.notifyItemChanged(oldPosition);
                    tracker.notifyItemChanged(tracker.position);
                }
                return;
            }
            case 8: {
                OffsetTracker tracker = (OffsetTracker) this.payload;
                int oldIndex = tracker.index;
                int last = tracker.adapter.items.size() - 1;
                // Same reset as type 7, applied to the tracker's index.
                if (oldIndex != (tracker.index = MathUtils.clamp(0, 0, last < 0 ? 0 : last))) {
                    tracker.notifyItemChanged(oldIndex);
                    tracker.notifyItemChanged(tracker.index);
                }
                return;
            }
            case 9: {
                Deferred deferred = (Deferred) this.payload;
                Runnable pendingAction = deferred.pendingAction;
                // Runs the pending action once and then clears it, so a second run does nothing.
                // If the action throws, it stays pending.
                if (pendingAction != null) {
                    pendingAction.run();
                    deferred.pendingAction = null;
                }
                return;
            }
            case 10:
                Dispatcher.flush((Dispatcher) this.payload);
                return;
            case 11: {
                EventRouter router = (EventRouter) this.payload;
                router.sendEvent(router.getWindowIndex(), 1028, new EventMessage(20));
                router.flusher.flush();
                return;
            }
            case 12: {
                IdleChecker checker = (IdleChecker) this.payload;
                // Acts only after at least 300000 ms, which is five minutes, of idleness. It then
                // cancels the timer and restarts the count from 0.
                if (checker.idleMillis >= 300000L) {
                    checker.timer.cancel();
                    checker.idleMillis = 0L;
                }
                return;
            }
            case 13:
                ((Pinger) this.payload).scheduler.flush();
                return;
            case 14: {
                PlayerEngine player = (PlayerEngine) this.payload;
                AudioSessionHolder holder = player.sessionHolder;
                Context context = player.context;
                String tag = Tags.TAG;
                int generatedId = AudioHelper.getAudioManager(context).generateAudioSessionId();
                // A -1 result from generateAudioSessionId is stored as 0.
                Integer sessionId = generatedId == -1 ? 0 : generatedId;
                holder.sessionId = sessionId;
                SessionUpdate update = new SessionUpdate(holder, sessionId, 0);
                HandlerWrapper wrapper = (HandlerWrapper) holder.handler;
                // The update is posted only while the handler's looper thread is alive, because a
                // dead thread could not run it.
                if (wrapper.handler.getLooper().getThread().isAlive()) {
                    wrapper.post(update);
                }
                return;
            }
            case 15: {
                EventRouter router = ((PlayerHost) this.payload).eventRouter;
                router.sendEvent(router.getWindowIndex(), 1034, new EventMessage(5));
                return;
            }
            case 16: {
                MessageDelivery delivery = (MessageDelivery) this.payload;
                try {
                    synchronized (delivery) {
                    }

                    try {
                        delivery.handler.handleMessage(delivery.message, delivery.extra);
                    } finally {
                        // The delivery is recycled even when handleMessage throws.
                        delivery.recycle(true);
                    }
                } catch (DeliveryException e) {
                    // The error is logged and then rethrown unchecked, so it still surfaces on
                    // this thread.
                    ErrorLogger.log("Unexpected error delivering message on external thread.", e);
                    throw new RuntimeException(e);
                }
                return;
            }
            case 17:
                this.loadMetadataRepo();
                return;
            case 18:
                ((LinearLayout) ((PanelViews) this.payload).panel).setAlpha(1.0F);
                return;
            case 19:
                ((ProxyHolder) this.payload).buildSnapshot();
                return;
            case 20: {
                PrefKeys keys = (PrefKeys) this.payload;
                int mode = MainActivity.INITIAL_MODE;
                ((ScrollView) keys.view).setVisibility(8);
                return;
            }
            case 21: {
                NetworkProbe probe = (NetworkProbe) this.payload;
                // The monitor is held weakly; once it is collected, the probe does nothing.
                NetworkMonitor monitor = (NetworkMonitor) probe.listenerRef.get();
                if (monitor != null) {
                    int networkType = probe.provider.currentState();
                    NetworkState state = monitor.state;
                    synchronized (state) {
                        int lastType = state.lastType;
                        // Proceeds when no type has been recorded yet (0) or an update is forced,
                        // and then only if the type changed or no country code is known.
                        if ((lastType == 0 || state.forceUpdate) && (lastType != networkType || state.countryCode == null)) {
                            state.lastType = networkType;
                            // Types 0, 1 and 8 only record the new type. Any other type also fills
                            // in a missing country code and starts a new sample.
                            if (networkType != 1 && networkType != 0 && networkType != 8) {
                                if (state.countryCode == null) {
                                    Context context = state.context;
                                    String tag = Tags.TAG;
                                    String countryCode;
                                    TelephonyManager telephonyManager;
                                    String networkCountryIso;
                                    // The network country from TelephonyManager is preferred. With
                                    // no context, no service or an empty value, the default
                                    // locale's country is used.
                                    if (context != null
                                            && (telephonyManager = (TelephonyManager) context.getSystemService("phone")) != null
                                            && !TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                                        countryCode = MathUtils.normalizeCountryCode(networkCountryIso);
                                    } else {
                                        countryCode = MathUtils.normalizeCountryCode(Locale.getDefault().getCountry());
                                    }
                                    state.countryCode = countryCode;
                                }

                                state.currentBucket = state.bucketFor(networkType);
                                long now = SystemClock.elapsedRealtime();
                                // The elapsed time since the last sample is 0 when no sample
                                // exists yet. After recording, the accumulators and history are
                                // cleared for the new bucket.
                                state.record(state.sampleCount > 0 ? (int) (now - state.lastTimestamp) : 0, state.accumulated, state.currentBucket);
                                state.lastTimestamp = now;
                                state.accumulated = 0L;
                                state.pending = 0L;
                                state.pendingBytes = 0L;
                                SampleHistory history = state.history;
                                ((ArrayList) history.items).clear();
                                history.index = -1;
                                history.count = 0;
                                history.total = 0;
                            }
                        }
                    }
                }
                return;
            }
            case 22: {
                ParseTask task = (ParseTask) this.payload;
                Handler handler = (Handler) task.handler;
                TaskRunner runnable = (TaskRunner) task.runnable;
                // The runnable's callbacks are removed before parsing, so a pending post does not
                // fire as well.
                handler.removeCallbacks(runnable);
                Integer value = StringParsing.parseIntOrNull(((StringBuilder) task.builder).toString());
                // Only text that parses to an integer removes the view and invokes the action.
                // Other text leaves the container unchanged.
                if (value != null) {
                    handler.removeCallbacks(runnable);
                    ((ViewGroup) task.container).removeView((FrameLayout) ((TimerRepository) task.timer).expiryListener);
                    ((MainActivityAction) task.action).invoke(value);
                }
                return;
            }
            case 23:
                ((Refresher) this.payload).refresh();
                return;
            case 24:
                ((Counter) this.payload).count--;
                return;
            case 25: {
                LifecycleHolder holder = (LifecycleHolder) this.payload;
                LifecycleTracker registry = holder.registry;
                // ON_PAUSE is sent first when nothing is resumed. ON_STOP follows only when
                // nothing is started and the holder is already paused, which keeps pause ahead of
                // stop.
                if (holder.resumedCount == 0) {
                    holder.paused = true;
                    registry.handleEvent(LifecycleEvent.ON_PAUSE);
                }

                if (holder.startedCount == 0 && holder.paused) {
                    registry.handleEvent(LifecycleEvent.ON_STOP);
                    holder.stopped = true;
                }
                return;
            }
            case 26:
                ((HandlerThread) this.payload).quit();
                return;
            case 27:
                ((OverlayHolder) this.payload).view.setVisibility(8);
                return;
            case 28: {
                SideSheetBehavior behavior = (SideSheetBehavior) ((SheetHolder) this.payload).sheetBehavior;
                int sheetState = behavior.A;
                if (sheetState == 2 && sheetState != 0) {
                    behavior.A = 0;
                }
                return;
            }
            // Any type not listed above, including values over 28 and negative values, lands here
            // and sets the fade view's alpha to 1.
            default:
                ((FadeHolder) this.payload).view.setAlpha(1.0F);
                return;
        }
    }

    /**
     * General constructor; the payload must match the class that the chosen type casts to.
     */
    public TaskRunner(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    /**
     * Always type 16; the host argument is not stored.
     */
    public TaskRunner(PlayerHost host, MessageDelivery delivery) {
        this.type = 16;
        this.payload = delivery;
    }
}
