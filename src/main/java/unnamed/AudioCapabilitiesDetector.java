/*
 * Tracks the audio output's capabilities and passes changes on to the owner's
 * CapabilitiesReceiver. The constructor builds a handler, a HdmiReceiver, a DeviceCallback and, on
 * two device makers only, an observer of the global external surround sound setting; this class
 * builds them but never registers them. updateAudioCapabilities is where new values arrive: it
 * acts only while registered is true, and it ignores a value equal to the current one.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import androidx.media3.exoplayer.audio.AudioCapabilities;

public final class AudioCapabilitiesDetector {
    public final DeviceCallback deviceCallback;
    public final Context context;
    public final HdmiReceiver hdmiReceiver;
    public final Handler handler;
    public final AudioDetectorOwner owner;
    public final ExternalSurroundObserver externalSurroundReceiver;
    public AudioCapabilities audioCapabilities;
    public boolean registered;
    public AudioSessionInfo audioAttributes;
    public AudioDeviceInfo audioDevice;

    public AudioCapabilitiesDetector(Context context, AudioDetectorOwner audioDetectorOwner, AudioSessionInfo audioAttributes, AudioDeviceInfo audioDeviceInfo) {
        ExternalSurroundObserver externalSurroundObserver;
        // The application context is kept rather than the caller's, and the observer below reads
        // its ContentResolver.
        this.context = context.getApplicationContext();
        this.owner = audioDetectorOwner;
        this.audioAttributes = audioAttributes;
        this.audioDevice = audioDeviceInfo;
        String str = ArrayUtil.a;
        // Callbacks run on the looper of the thread that creates the detector, or on the main
        // looper when that thread has none, such as a plain worker thread.
        Looper looperMyLooper = Looper.myLooper();
        if (looperMyLooper == null) {
            looperMyLooper = Looper.getMainLooper();
        }
        this.handler = new Handler(looperMyLooper, null);
        this.hdmiReceiver = new HdmiReceiver(this);
        this.deviceCallback = new DeviceCallback(1, this);
        AudioCapabilities audioCapabilities = AudioCapabilities.DEFAULT_AUDIO_CAPABILITIES;
        // Only these manufacturers expose the surround sound setting.
        Uri uriFor = (Build.MANUFACTURER.equals("Amazon") || Build.MANUFACTURER.equals("Xiaomi")) ? Settings.Global.getUriFor("external_surround_sound_enabled") : null;
        // Any other manufacturer gives a null URI, so externalSurroundReceiver stays null and any
        // code that uses it must check for that.
        if (uriFor != null) {
            ContentResolver contentResolver = this.context.getContentResolver();
            Handler handler = this.handler;
            externalSurroundObserver = new ExternalSurroundObserver(this, handler, contentResolver, uriFor);
        } else {
            externalSurroundObserver = null;
        }
        this.externalSurroundReceiver = externalSurroundObserver;
    }

    public final void updateAudioCapabilities(AudioCapabilities audioCapabilities) {
        if (this.registered) {
            // An equal value stops here, so neither the field nor the receiver changes and no
            // event is sent.
            if (audioCapabilities.equals(this.audioCapabilities)) {
                return;
            }
            this.audioCapabilities = audioCapabilities;
            CapabilitiesReceiver capabilitiesReceiver = (CapabilitiesReceiver) this.owner.capabilitiesReceiver;
            // refresh is called before capabilities is read, so the comparison below sees whatever
            // refresh leaves in that field.
            capabilitiesReceiver.refresh();
            AudioCapabilities audioCapabilities2 = capabilitiesReceiver.capabilities;
            // A receiver whose capabilities are still null is left alone; otherwise a differing
            // value is copied in, and if a dispatcher exists its e is called with -1 and a new
            // ErrorUtils(2).
            if (audioCapabilities2 != null && !audioCapabilities.equals(audioCapabilities2)) {
                capabilitiesReceiver.capabilities = audioCapabilities;
                EventDispatcher eventDispatcher = capabilitiesReceiver.eventDispatcher;
                if (eventDispatcher != null) {
                    eventDispatcher.e(-1, new ErrorUtils(2));
                }
            }
        }
    }
}
