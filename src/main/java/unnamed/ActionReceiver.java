package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selsavel.player.MainActivity;

/**
 * Broadcast receiver registered at runtime; kind selects what it does.
 *
 * <p>Kind 3 (ScreenWakeService): the screen came on, HDMI audio was plugged or the dream ended,
 * so MainActivity is brought to the front.
 */
public final class ActionReceiver extends BroadcastReceiver {
    /**
     * Picks the branch in onReceive; kind 3 never reads the owner.
     */
    public final int kind;
    public final Object owner;

    public ActionReceiver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Kinds other than 3 ignore the broadcast.
        switch (kind) {
            case 3:
                // HDMI_AUDIO_PLUG is sticky: its last value arrives right at registration, which
                // is no wake event.
                if (isInitialStickyBroadcast()) return;
                // NEW_TASK is required from a service; REORDER_TO_FRONT reuses a running
                // MainActivity instead of starting a second one.
                Intent open = new Intent(context, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // The context is the one the receiver was registered with.
                context.startActivity(open);
                break;
        }
    }
}
