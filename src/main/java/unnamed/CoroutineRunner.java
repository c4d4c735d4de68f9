/*
 * Starts a coroutine body. The constructor builds the body's continuation from the block with this
 * runner passed in, and runBody resumes it with Unit through its interceptor. If that throws, the
 * failure is recorded as this runner's result and then rethrown.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class CoroutineRunner extends CoroutineBase {
   public final Continuation continuation;

   public CoroutineRunner(CoroutineContext context, Function2 block) {
      super(context, false);
      // The cast requires the block to be a SuspendLambdaBase.
      this.continuation = ((SuspendLambdaBase)block).create(this, (Object)this);
   }

   public final void runBody() {
      try {
         Continuation continuation = this.continuation;
         try {
            BooleanBoxes.resumeCancellableWith(ContinuationIntercepts.intercepted(continuation), Unit.INSTANCE);
            return;
         } catch (Throwable e) {
            Throwable cause = e;
            // A DispatchException wraps the real failure, so its originalCause is what gets
            // recorded and rethrown.
            if (cause instanceof DispatchException) {
               cause = ((DispatchException)cause).originalCause;
            }

            this.resumeWith(Failures.createFailure(cause));
            throw cause;
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
