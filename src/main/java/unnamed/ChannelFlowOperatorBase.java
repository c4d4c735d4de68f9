/*
 * Adapts kotlinx's ChannelFlowOperator to subclasses that implement three renamed abstract
 * methods. The final overrides of create, dropChannelOperators and flowCollect each forward their
 * arguments to createContinuation, getContext or resume and return that result.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.ChannelFlow;
import kotlinx.coroutines.flow.internal.ChannelFlowOperator;

/**
 * The code's name for kotlinx.coroutines.flow.internal.ChannelFlowOperator; its subclasses write create as
 * createContinuation, dropChannelOperators as getContext and flowCollect as resume.
 */
public abstract class ChannelFlowOperatorBase extends ChannelFlowOperator {
    public ChannelFlowOperatorBase(int capacity, BufferOverflow onBufferOverflow, CoroutineContext context, Flow flow) {
        // The super constructor takes the flow first, so the arguments are reordered here.
        super(flow, context, capacity, onBufferOverflow);
    }

    /**
     * Reached through create, which kotlinx calls when the flow is fused with a new context,
     * capacity or overflow setting.
     */
    public abstract ChannelFlow createContinuation(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow);

    public abstract Flow getContext();

    public abstract Object resume(FlowCollector collector, Continuation continuation);

    @Override
    protected final ChannelFlow create(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        return createContinuation(context, capacity, onBufferOverflow);
    }

    @Override
    public final Flow dropChannelOperators() {
        return getContext();
    }

    @Override
    protected final Object flowCollect(FlowCollector collector, Continuation continuation) {
        return resume(collector, continuation);
    }
}
