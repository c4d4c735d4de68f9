/*
 * Adapts a plain Runnable to the coroutine scheduler's Task type: the submission time and blocking
 * flag go to the Task constructor, and run only invokes the wrapped runnable.
 */
package unnamed;

import kotlinx.coroutines.scheduling.Task;

public final class RunnableTask extends Task {
    public final Runnable runnable;

    public RunnableTask(Runnable runnable, long j, boolean z) {
        super(j, z);
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        this.runnable.run();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Task[");
        Runnable runnable = this.runnable;
        sb.append(runnable.getClass().getSimpleName());
        sb.append('@');
        sb.append(ChannelFactory.getHexAddress(runnable));
        sb.append(", ");
        sb.append(this.submissionTime);
        sb.append(", ");
        // The taskContext flag labels the task Blocking or Non-blocking in the debug string.
        sb.append(this.taskContext ? "Blocking" : "Non-blocking");
        sb.append(']');
        return sb.toString();
    }
}
