/*
 * Marker interface that adds nothing to kotlinx SharedFlow; CountingStateFlow implements it.
 */
package unnamed;

public interface SharedFlowContract extends kotlinx.coroutines.flow.SharedFlow {
}
