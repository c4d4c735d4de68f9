/*
 * Collecting passes the source through a ChannelFilter built from the downstream collector, the
 * repository and a flag. Mode 0 gives flag 0, and any other mode gives flag 1.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/** Collects the source flow through a {@link ChannelFilter}; {@code mode} selects the filter variant. */
public final class ModeFlow implements Flow {

  public final SourceFlow source;
  public final ChannelRepository predicate;
  public final int mode;

  public ModeFlow(SourceFlow source, ChannelRepository state, int mode) {
    this.mode = mode;
    this.source = source;
    this.predicate = state;
  }

  @Override
  public Object collect(FlowCollector collector, Continuation continuation) {
    switch (mode){
      case 0:
        Object collect = source.collect(new ChannelFilter(collector, predicate, 0), continuation);
        // Returns the suspension marker unchanged when the source suspends, and Unit otherwise.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
      default:
        Object collect2 = source.collect(new ChannelFilter(collector, predicate, 1), continuation);
        return collect2 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect2 : Unit.INSTANCE;
    }
  }
}
