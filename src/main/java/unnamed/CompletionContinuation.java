/*
 * Two singleton continuations picked by kind. COMPLETED (kind 0) throws IllegalStateException from
 * getContext and resumeWith, and says it is complete in toString. RESUMED, or any non-zero kind,
 * reports EmptyContext.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class CompletionContinuation implements Continuation {
   public static final CompletionContinuation COMPLETED = new CompletionContinuation(0);
   public static final CompletionContinuation RESUMED = new CompletionContinuation(1);
   public final int kind;

   public CompletionContinuation(int kind) {
      this.kind = kind;
   }

   public final CoroutineContext getContext() {
      switch(this.kind) {
      case 0:
         throw new IllegalStateException("This continuation is already complete");
      default:
         return EmptyContext.INSTANCE;
      }
   }

   /**
    * For non-zero kinds the result is dropped, so any number of resumes has no effect.
    */
   public final void resumeWith(Object result) {
      switch(this.kind) {
      case 0:
         throw new IllegalStateException("This continuation is already complete");
      default:
      }
   }

   public final String toString() {
      switch(this.kind) {
      case 0:
         return "This continuation is already complete";
      default:
         return super.toString();
      }
   }

   private final void discard(Object value) {
   }
}
