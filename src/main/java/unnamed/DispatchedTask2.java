/*
 * Runnable that resumes the continuation held by its delegate with the state produced by
 * takeState. run installs the continuation's thread context, reads the state, and resumes with a
 * cancellation failure, the stored exception, or the successful value. It then restores the
 * context. A DispatchFailure is reported to the context's exception handler, and any other
 * throwable is wrapped as fatal.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public abstract class DispatchedTask2 extends ScheduledTask2 {
    /**
     * Only modes 1 and 2 make run look up the Job and check it for cancellation.
     */
    public int resumeMode;

    public DispatchedTask2(int resumeMode) {
        super(0L, false);
        this.resumeMode = resumeMode;
    }

    /**
     * Called with the job's cancellation just before the continuation is resumed with it; the
     * default ignores it.
     */
    public void onCancellation(CancellationException cause) {}

    /**
     * A state that is not a CompletedWithError, null included, yields null and so counts as
     * success.
     */
    public Throwable getExceptionalResult(Object state) {
        CompletedWithError completed;
        if (state instanceof CompletedWithError) {
            completed = (CompletedWithError) state;
        } else {
            completed = null;
        }
        if (completed != null) {
            return completed.cause;
        }
        return null;
    }

    /**
     * Default passes the state through unchanged; subclasses may unwrap it.
     */
    public Object getSuccessfulResult(Object state) {
        return state;
    }

    /**
     * The error is reported to the continuation context's handler with this task named in the
     * message, instead of being rethrown.
     */
    public final void handleFatalException(Throwable exception) {
        FatalCoroutineError reason = new FatalCoroutineError("Fatal exception in coroutines machinery for " + this
                + ". Please read KDoc to 'handleFatalException' method and report this incident to maintainers", exception);
        CoroutineUtils.handleCoroutineException(getDelegate().getContext(), reason);
    }

    @Override
    public final void run() {
        try {
            if (false) {
                throw (DispatchFailure) null;
            }
            DispatchedDelegate delegate = (DispatchedDelegate) getDelegate();
            BaseContinuation continuation = delegate.continuation;
            Object countOrElement = delegate.countOrElement;
            CoroutineCtx context = continuation.getContext();
            // The returned value is what restoreThreadContext later needs. NO_THREAD_ELEMENTS
            // means nothing was installed, so no undispatched completion is looked up.
            Object oldValue = ThreadContexts.updateThreadContext(context, countOrElement);
            ThreadContextMarker noThreadElements = ThreadContexts.NO_THREAD_ELEMENTS;
            JobHandle job = null;
            UndispatchedCompletion undispatched;
            if (oldValue != noThreadElements) {
                // When present, its clearThreadContext result decides below whether this task
                // restores the context.
                undispatched = CoroutineSupport.updateUndispatchedCompletion(continuation, context, oldValue);
            } else {
                undispatched = null;
            }
            try {
                CoroutineCtx jobContext = continuation.getContext();
                Object state = takeState(); // NOTE: Must take state in any case, even if cancelled
                Throwable cause = getExceptionalResult(state);
                /*
                 * Check whether continuation was originally resumed with an exception.
                 * If so, it dominates cancellation, otherwise the original exception
                 * will be silently lost.
                 */
                if (cause == null) {
                    // The cancellation check is skipped when the state already holds an exception,
                    // so that exception is delivered.
                    int mode = this.resumeMode;
                    if (mode == 1 || mode == 2) {
                        job = (JobHandle) jobContext.get(ContextKeys.JOB);
                    }
                }
                // An inactive job wins over a successful state: onCancellation runs first, then
                // the continuation fails with the job's CancellationException.
                if (job != null && !job.isActive()) {
                    CancellationException cancellation = job.getCancellationException();
                    onCancellation(cancellation);
                    continuation.resumeWith(CoroutineUtils.createFailure(cancellation));
                } else if (cause != null) {
                    continuation.resumeWith(new FailureResult(cause));
                } else {
                    continuation.resumeWith(getSuccessfulResult(state));
                }
            } catch (Throwable e) {
                // The context is restored before the error leaves. The outer catch then treats the
                // error as fatal.
                if (undispatched == null || undispatched.clearThreadContext()) {
                    ThreadContexts.restoreThreadContext(context, oldValue);
                }
                throw e;
            }
            // When clearThreadContext returns false, the context installed above is left in place.
            if (undispatched == null || undispatched.clearThreadContext()) {
                ThreadContexts.restoreThreadContext(context, oldValue);
                return;
            }
        } catch (DispatchFailure e) {
            // Only the wrapped cause is reported, and it is not treated as a machinery failure.
            CoroutineUtils.handleCoroutineException(getDelegate().getContext(), e.cause);
        } catch (Throwable e) {
            // This indicates an error in the underlying machinery.
            handleFatalException(e);
        }
    }

    public abstract ContinuationHandle getDelegate();

    /**
     * run calls this once per execution, before the cancellation check.
     */
    public abstract Object takeState();
}
