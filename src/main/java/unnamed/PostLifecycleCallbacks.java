/*
 * Post-resume and post-start callbacks that update the shared ProcessLifecycleOwner for one
 * activity; ProcessLifecycleCallbacks registers one per activity and handles the matching pause
 * and stop.
 */
package unnamed;

import android.app.Activity;
import androidx.lifecycle.Lifecycle;

public final class PostLifecycleCallbacks extends ActivityLifecycleAdapter {
	final ProcessLifecycleOwner owner;

	public PostLifecycleCallbacks(ProcessLifecycleOwner tracker) {
		this.owner = tracker;
	}

	@Override
	public final void onActivityPostResumed(Activity activity) {
		activity.getClass();
		this.owner.activityResumed();
	}

	@Override
	public final void onActivityPostStarted(Activity activity) {
		activity.getClass();
		ProcessLifecycleOwner tracker = this.owner;
		int i = tracker.startedCounter + 1;
		tracker.startedCounter = i;
		// Only the 0-to-1 start that follows a sent ON_STOP dispatches ON_START, and clearing the
		// flag keeps it from repeating.
		if (i == 1 && tracker.pendingStopDispatch) {
			tracker.registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
			tracker.pendingStopDispatch = false;
		}
	}
}
