/*
 * Continuation holding the saved locals of a suspended owner.sortChannels call. On resume, it sets
 * the top bit of stateBits and calls sortChannels again with null, zero and false arguments. A
 * suspended outcome is handed back unchanged; any other outcome is boxed by
 * ResultBoxing.boxResult.
 */
package unnamed;

import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SuspendingContinuation2 extends Continuation2 {
   public String path;
   public List items;
   public int index;
   public int count;
   public long position;
   public boolean flag;
   public Object result;
   public int stateBits;
   public final PlayerApiClient owner;

   public SuspendingContinuation2(PlayerApiClient owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.stateBits |= Integer.MIN_VALUE;
      Object outcome = this.owner.sortChannels(null, 0, 0L, null, false, this);
      if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return outcome;
      }

      return ResultBoxing.boxResult(outcome);
   }
}
