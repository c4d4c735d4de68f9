/*
 * Minimal CoroutineScope that holds the given CoroutineContext, returns it unchanged, and prints
 * it inside toString as CoroutineScope(coroutineContext=...).
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public final class ContextScope implements CoroutineScope {
   public final CoroutineContext coroutineContext;

   public ContextScope(CoroutineContext coroutineContext) {
      this.coroutineContext = coroutineContext;
   }

   @Override
   public final CoroutineContext getCoroutineContext() {
      return this.coroutineContext;
   }

   @Override
   public final String toString() {
      return "CoroutineScope(coroutineContext=" + this.coroutineContext + ")";
   }
}
