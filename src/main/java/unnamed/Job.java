package unnamed;

import java.util.concurrent.CancellationException;

/**
 * Lifecycle handle for a coroutine; invokeOnCompletion returns a handle that unregisters the
 * handler.
 */
public interface Job extends Job2 {
   Object join(SuspendContinuation continuation);

   CancellationException getCancellationException();

   boolean isActive();

   void cancel(CancellationException cause);

   boolean start();

   ChildHandle attachChild(CoroutineJob child);

   DisposableHandle invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, CompletionHandler handler);

   DisposableHandle selectJoin(SelectInstance select);
}
