package unnamed;

import java.util.ArrayList;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

/**
 * Continuation for importChannels; it stores the resumed result and calls the method again.
 */
public final class SuspendResultContinuation extends ContinuationImpl {

  public ArrayList items;
  public Object result;
  public int label;
  public final PlaylistRepository owner;

  public SuspendResultContinuation(PlaylistRepository owner, Continuation continuation) {
    super(continuation);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // Setting the sign bit marks this call as a resume and not a first call.
    this.label |= Integer.MIN_VALUE;
    // The boxed Result of importChannels, or the suspension marker, is passed on as it is.
    return owner.importChannels(0L, null, this);
  }
}
