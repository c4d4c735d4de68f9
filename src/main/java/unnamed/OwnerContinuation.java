/*
 * Continuation that holds the saved locals of a suspended owner.renamePlaylist call. On resume, it
 * sets the top bit of stateBits and calls renamePlaylist again with zero and null arguments.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class OwnerContinuation extends Continuation2 {
   public long offset;
   public String key;
   public String tag;
   public Object result;
   public int stateBits;
   public final PlaylistRepository owner;

   public OwnerContinuation(PlaylistRepository owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.stateBits |= Integer.MIN_VALUE;
      return this.owner.renamePlaylist(0L, (String)null, (String)null, this);
   }
}
