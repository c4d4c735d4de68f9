/*
 * Activity lifecycle callback that, whenever an activity is created, rejects a null activity and
 * injects the AndroidX ReportFragment into it.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import androidx.lifecycle.ReportFragment;

public final class ActivityLifecycleLogger extends ActivityLifecycleAdapter {
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        activity.getClass();
        ReportFragment.injectIfNeededIn(activity);
    }
}
