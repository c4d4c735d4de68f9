/*
 * Declares the job operations used on top of the kotlinx Job interface: join, cancellation, start,
 * child attachment, completion handlers and select-based join.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.ChildJob;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.selects.SelectInstance;

public interface Job extends kotlinx.coroutines.Job {
   Object join(Continuation continuation);

   CancellationException getCancellationException();

   boolean isActive();

   void cancel(CancellationException cause);

   boolean start();

   ChildHandle attachChild(ChildJob child);

   DisposableHandle invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, Function1 handler);

   DisposableHandle selectJoin(SelectInstance select);
}
