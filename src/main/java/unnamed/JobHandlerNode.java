package unnamed;

import kotlinx.coroutines.JobNode;

/** The code's name for kotlinx.coroutines.JobNode; its subclasses answer onCancelling as isOnCancelling. */
public abstract class JobHandlerNode extends JobNode {
    public abstract boolean isOnCancelling();

    @Override
    public final boolean getOnCancelling() {
        // Final, so subclasses give the flag only through isOnCancelling.
        return isOnCancelling();
    }
}
