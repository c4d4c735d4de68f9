package unnamed;

import android.app.Activity;
import android.os.Bundle;

public final class ActivityLifecycleLogger extends ActivityLifecycleAdapter {
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        activity.getClass();
        int marker = LifecycleReportFragment.marker;
        LifecycleReportInjector.injectIfNeededIn(activity);
    }
}
