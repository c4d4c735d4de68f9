package unnamed;

/**
 * Job whose childCancelled returns false for every child failure.
 */
public final class NoRetryExceptionHandler extends JobImplBase {
    public NoRetryExceptionHandler(Job job) {
        super(job);
    }

    @Override
    public final boolean childCancelled(Throwable th) {
        return false;
    }
}
