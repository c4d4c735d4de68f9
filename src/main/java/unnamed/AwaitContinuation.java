/*
 * Gives the cause a waiting continuation resumes with, read from the awaited job's state: a
 * finishing job's root cause, else a failed completion's cause, else the parent's own cancellation
 * exception.
 */
package unnamed;

public final class AwaitContinuation extends CancellableWaiter {
    public final WorkerJob job;

    public AwaitContinuation(ResumeHandle continuation, WorkerJob job) {
        super(1, continuation);
        this.job = job;
    }

    @Override
    public final String getDescription() {
        return "AwaitContinuation";
    }

    @Override
    public final Throwable getContinuationCause(WorkerJob parent) {
        WorkerJob awaited = this.job;
        Object state = WorkerJob.STATE.get(awaited);
        if (state instanceof FinishingState) {
            Throwable cause = ((FinishingState) state).getRootCause();
            if (cause != null) {
                return cause;
            }
        }
        // A finishing state with no root cause yet is not a failed completion, so it falls through
        // to the parent's exception.
        if (state instanceof FailedCompletion) {
            return ((FailedCompletion) state).cause;
        }
        return parent.getCancellationException();
    }
}
