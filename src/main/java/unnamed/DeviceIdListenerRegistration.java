/*
 * Registers a device-ID change listener on a Context and delivers its callbacks through an
 * executor wrapped around a handler from the PlaybackEngine's handler factory. The context is held
 * only weakly, so unregister() does nothing once that context has been collected.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class DeviceIdListenerRegistration {
    public final PlaybackEngine owner;
    public final WeakReference<Context> contextRef;
    public final DeviceIdListener listener;

    public DeviceIdListenerRegistration(PlaybackEngine playbackEngine, Context context) {
        this.owner = playbackEngine;
        this.contextRef = new WeakReference<>(context);
        DeviceIdListener deviceIdListener = new DeviceIdListener(this);
        this.listener = deviceIdListener;
        context.registerDeviceIdChangeListener(new ExecutorAdapter(1, playbackEngine.handlerFactory.create(playbackEngine.handlerTarget, null)), deviceIdListener);
    }

    public static void unregister(DeviceIdListenerRegistration registration) {
        Context context = registration.contextRef.get();
        if (context == null) {
            return;
        }
        context.unregisterDeviceIdChangeListener(registration.listener);
    }
}
