package unnamed;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.SharedFlowImpl;

/**
 * Builds a Flow from a given SharedFlowImpl.
 */
public interface LayerFactory {
    Flow create(SharedFlowImpl slot);
}
