package unnamed;

/** The code's name for kotlinx.coroutines.JobImpl, as a superclass. */
public class JobImplBase extends kotlinx.coroutines.JobImpl {
    public JobImplBase(kotlinx.coroutines.Job parent) {
        // A null parent makes a root job that no other job cancels.
        super(parent);
    }
}
