package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ReportFragment;

/**
 * The report fragment's listener for ProcessLifecycleOwner (kind 17): before API 29 the fragment,
 * not the activity callbacks, reports an activity's start and resume.
 */
public final class StopRunnable implements ReportFragment.ActivityInitializationListener {
    public final int kind;
    public final ProcessLifecycleOwner owner;

    public StopRunnable(int kind, ProcessLifecycleOwner owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
        ProcessLifecycleOwner tracker = this.owner;
        // The count rises on every start, but only the first can dispatch ON_START.
        int i = tracker.startedCounter + 1;
        tracker.startedCounter = i;
        // ON_START is dispatched only on the move from 0 to 1 started, and only while
        // pendingStopDispatch is set.
        if (i == 1 && tracker.pendingStopDispatch) {
            tracker.registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
            tracker.pendingStopDispatch = false;
        }
    }

    @Override
    public void onResume() {
        // Resume counting and dispatch are left to the owner.
        this.owner.activityResumed();
    }
}
