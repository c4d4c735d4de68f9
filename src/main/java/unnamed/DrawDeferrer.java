/*
 * Runs a task on the next frame the activity's decor view draws, then decides whether to stop
 * listening for draws. execute stores the task and asks the view to redraw; onDraw runs and clears
 * it, then reads a flag under a lock and, when it is set, posts run to remove this listener. With
 * no task pending, the listener is also removed after the deadline.
 */
package unnamed;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.Executor;

public final class DrawDeferrer implements ViewTreeObserver.OnDrawListener, Runnable, Executor {

    public final h5 activity;
    public final long deadline;
    public Runnable pendingTask;
    public boolean useInvalidate;

    public DrawDeferrer(h5 activity) {
        this.activity = activity;
        // Ten seconds of uptime from construction; onDraw compares against it only while no task
        // is pending.
        this.deadline = SystemClock.uptimeMillis() + 10000;
    }

    @Override
    public void execute(Runnable runnable) {
        View decorView;
        this.pendingTask = runnable;
        decorView = activity.getWindow().getDecorView();

        if (useInvalidate) {
            if (vl0.b(Looper.myLooper(), Looper.getMainLooper())) {
                decorView.invalidate();
            } else {
                decorView.postInvalidate();
            }
        } else {
            decorView.postOnAnimation(new DelayedRunnable(9, this));
        }
    }

    // Stops listening once the drawn state was reported or the deadline has passed.
    @Override
    public void onDraw() {
        Runnable runnable;
        if (pendingTask != null) {
            runnable = pendingTask;
            runnable.run();
            pendingTask = null;

            pd0 mc = (pd0) this.activity.l.getValue();
            boolean needsStrategy;
            synchronized (mc.a) {
                needsStrategy = mc.b;
            }

            if (needsStrategy) {
                useInvalidate = false;
                // Removal is posted rather than done here because ViewTreeObserver rejects
                // removing a draw listener from inside onDraw.
                this.activity.getWindow().getDecorView().post(this);
            }
        } else if (SystemClock.uptimeMillis() > deadline) {
            useInvalidate = false;
            this.activity.getWindow().getDecorView().post(this);
        }
    }

    @Override
    public void run() {
        View decorView = activity.getWindow().getDecorView();
        ViewTreeObserver vto = decorView.getViewTreeObserver();
        vto.removeOnDrawListener(this);
    }
}
