package unnamed;

import kotlin.coroutines.Continuation;

public final class ApiContinuation extends Continuation2 {
   public boolean flag;
   public Object result;
   public int label;
   public final ApiClient owner;

   public ApiContinuation(ApiClient owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the top bit of label flags re-entry, so owner.setBootAutostart resumes from saved state.
      this.label |= Integer.MIN_VALUE;
      return this.owner.setBootAutostart(false, this);
   }
}
