/*
 * Continuation state for a suspend function: the fields keep its locals across suspension points.
 * invokeSuspend stores the incoming result, sets the sign bit of label to mark a resumed call, and
 * re-enters owner.measurePingLatency with this object.
 */
package unnamed;

import java.util.List;

public final class SuspendStateMachine2 extends Continuation2 {
   public HttpClient client;
   public String host;
   public List values;
   public int index;
   public int count;
   public Object result;
   public int label;
   public final JobKey2 owner;

   public SuspendStateMachine2(JobKey2 owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.measurePingLatency(null, null, 0, this);
   }
}
