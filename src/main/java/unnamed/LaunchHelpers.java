package unnamed;

import android.content.Context;

import com.selsavel.player.ScreenWakeService;

/**
 * Static helpers run around launches the user did not start. The class is not instantiable.
 */
public final class LaunchHelpers {
    private LaunchHelpers() {
    }

    /**
     * Called by BootLaunchService once MainActivity is launched after boot. Boot autostart goes
     * with the screen-wake service (ApiClient.setBootReceiverEnabled starts both), and a service
     * does not outlive a reboot, so it is started again here.
     */
    public static void onActivityLaunched(Context context) {
        ScreenWakeService.start(context);
    }
}
