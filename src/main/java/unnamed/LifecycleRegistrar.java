/*
 * Registers the given callbacks on one Activity, so they receive lifecycle events for that
 * activity only.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

public abstract class LifecycleRegistrar {
    public static final void registerCallbacks(Activity activity, Application.ActivityLifecycleCallbacks activityLifecycleCallbacks) {
        activity.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }
}
