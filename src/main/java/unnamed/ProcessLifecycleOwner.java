/*
 * Process-wide LifecycleOwner singleton backed by one LifecycleRegistry. activityResumed counts
 * resumed activities and acts only when the count goes from zero to one.
 */
package unnamed;

import android.os.Handler;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class ProcessLifecycleOwner implements LifecycleOwner {
    public static final ProcessLifecycleOwner INSTANCE = new ProcessLifecycleOwner();
    public int startedCounter;
    public int resumedCounter;
    public Handler handler;
    public boolean pendingResumeDispatch = true;
    public boolean pendingStopDispatch = true;
    public final LifecycleRegistry registry = new LifecycleRegistry(this);
    public final DelayedRunnable resumeDelayedRunnable = new DelayedRunnable(25, this);
    public final StopRunnable stopDelayedRunnable = new StopRunnable(17, this);

    public final void activityResumed() {
        int i = this.resumedCounter + 1;
        this.resumedCounter = i;
        // On the first resume with pendingResumeDispatch set, ON_RESUME is sent once and the flag
        // is cleared; a second activity, taking the count from 1 to 2, changes nothing.
        if (i == 1) {
            if (this.pendingResumeDispatch) {
                this.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                this.pendingResumeDispatch = false;
            } else {
                // With the flag already cleared, a queued resumeDelayedRunnable is removed before
                // it can run; handler must be assigned by then, or getClass() throws
                // NullPointerException.
                Handler handler = this.handler;
                handler.getClass();
                handler.removeCallbacks(this.resumeDelayedRunnable);
            }
        }
    }

    @Override
    public final Lifecycle getLifecycle() {
        return this.registry;
    }
}
