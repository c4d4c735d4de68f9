/*
 * Activity callbacks that update the shared ProcessLifecycleOwner on pause and stop, and attach a
 * PostLifecycleCallbacks to each activity before creation to handle resume and start.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ReportFragment;

public final class ProcessLifecycleCallbacks extends ActivityLifecycleAdapter {
	final ProcessLifecycleOwner owner;

	public ProcessLifecycleCallbacks(ProcessLifecycleOwner tracker) {
		this.owner = tracker;
	}

	@Override
	public final void onActivityCreated(Activity activity, Bundle bundle) {
		activity.getClass();
		// Below API level 29, the owner's stopDelayedRunnable goes to the activity's
		// ReportFragment, found by tag; getClass() throws if that fragment is not attached.
		if (Build.VERSION.SDK_INT < 29) {
			Fragment findFragmentByTag = activity.getFragmentManager().findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag");
			findFragmentByTag.getClass();
			ReportFragment reportFragment = (ReportFragment) findFragmentByTag;
			reportFragment.setProcessListener(this.owner.stopDelayedRunnable);
		}
	}

	@Override
	public final void onActivityPaused(Activity activity) {
		activity.getClass();
		ProcessLifecycleOwner tracker = this.owner;
		int i = tracker.resumedCounter - 1;
		tracker.resumedCounter = i;
		// When resumedCounter reaches zero, for example 1 to 0, resumeDelayedRunnable runs 700 ms
		// later on the owner's handler, which must be non-null.
		if (i == 0) {
			Handler handler = tracker.handler;
			handler.getClass();
			handler.postDelayed(tracker.resumeDelayedRunnable, 700L);
		}
	}

	@Override
	public final void onActivityPreCreated(Activity activity, Bundle bundle) {
		activity.getClass();
		LifecycleRegistrar.registerCallbacks(activity, new PostLifecycleCallbacks(this.owner));
	}

	@Override
	public final void onActivityStopped(Activity activity) {
		activity.getClass();
		ProcessLifecycleOwner tracker = this.owner;
		int i = tracker.startedCounter - 1;
		tracker.startedCounter = i;
		// ON_STOP is sent only when the last started activity stops and pendingResumeDispatch is
		// set; pendingStopDispatch then lets the next first start send ON_START.
		if (i == 0 && tracker.pendingResumeDispatch) {
			tracker.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
			tracker.pendingStopDispatch = true;
		}
	}
}
