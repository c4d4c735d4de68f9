/*
 * Channel flow operator that wraps an upstream flow and passes its values through unchanged.
 * createContinuation builds a new operator with a different context, int argument and overflow
 * policy, but with the same upstream flow. resume collects that upstream flow straight into the
 * given collector.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.ChannelFlow;

public final class ChildContinuation extends ChannelFlowOperatorBase {
    public ChildContinuation(
            final int owner,
            final BufferOverflow originalFrame,
            final CoroutineContext enclosingScope,
            final Flow settings
    ) {
        super(owner, originalFrame, enclosingScope, settings);
    }

    @Override
    public final ChannelFlow createContinuation(
            final CoroutineContext enclosingScope,
            final int owner,
            final BufferOverflow originalFrame
    ) {
        // Only the context, int argument and overflow policy change; the upstream flow is carried
        // over so the copy emits the same values.
        return new ChildContinuation(
                owner,
                originalFrame,
                enclosingScope,
                this.flow
        );
    }

    @Override
    public final Flow getContext() {
        return flow;
    }

    @Override
    public final Object resume(
            final FlowCollector collector,
            final Continuation continuation
    ) {
        // Collects upstream directly into the collector. If collection suspends, the suspension
        // marker is returned so the caller also suspends; otherwise the result is replaced by
        // Unit.
        final Object osc = this.flow.collect(
                collector,
                continuation
        );
        if (osc == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return osc;
        }
        return Unit.INSTANCE;
    }
}
