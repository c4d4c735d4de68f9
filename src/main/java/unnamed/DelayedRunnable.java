package unnamed;

import androidx.lifecycle.Lifecycle;

/**
 * Runnable posted with a delay; kind selects what it runs.
 */
public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public DelayedRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        // Kinds other than 25 do nothing.
        switch (kind) {
            case 25: {
                // ProcessLifecycleOwner, 700 ms after the last activity paused: ON_PAUSE if no
                // activity resumed since, then ON_STOP if none is started either.
                ProcessLifecycleOwner lifecycleOwner = (ProcessLifecycleOwner) owner;
                if (lifecycleOwner.resumedCounter == 0) {
                    // The flag records that ON_PAUSE was sent, which ON_STOP below requires.
                    lifecycleOwner.pendingResumeDispatch = true;
                    lifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                if (lifecycleOwner.startedCounter == 0 && lifecycleOwner.pendingResumeDispatch) {
                    lifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    // This records that ON_STOP was sent.
                    lifecycleOwner.pendingStopDispatch = true;
                }
                break;
            }
        }
    }
}
