/*
 * Two branches of one coroutine body. Branch 1 takes the disk cache's lock, trims the cache, and
 * rebuilds the journal once redundant operations reach the threshold. The other branch tears down
 * a lifecycle binding. create builds a fresh coroutine for the branch around the given completion.
 * invokeSuspend first rethrows a failed result, then runs the branch's body.
 */
package unnamed;

/*
 * Branches 1 and 4 of UpdateCheckCoroutine, kept as the first commit wrote them. Nothing constructs
 * these branches, and their receivers (CacheControl, a disk cache's journal; ObserverHost, a
 * lifecycle binding) are copies of an image library's internals that no file holds, so this file
 * stays out of the build (left-out.txt).
 */
final class UpdateCheckCoroutineKinds {
    /**
     * Any branch other than 1 is rebuilt as branch 4, with the receiver cast to ObserverHost.
     */
    private Object create(kotlin.coroutines.Continuation completion) {
        switch (this.branch) {
            case 1: {
                return new UpdateCheckCoroutine((CacheControl) this.receiver, completion, 1);
            }

            default: {
                return new UpdateCheckCoroutine((ObserverHost) this.receiver, completion, 4);
            }
        }
    }

    private Object invokeSuspend(Object result) {
        // Compared with >=, so 1999 redundant operations leave the journal as is and 2000 trigger
        // a rebuild.
        int rebuildThreshold = 2000;
        boolean required = false;
        switch (this.branch) {
            case 1:{
                // Rethrows the exception when the coroutine was resumed with a failure result.
                ResultKt.throwOnFailure(result);
                // Trim and rebuild both run while holding the cache object's monitor.
                synchronized (this.receiver) {
                    // A cache that is not yet initialized, or is already closed, is left
                    // untouched.
                    if(!((CacheControl) this.receiver).initialized || ((CacheControl) this.receiver).closed) {
                        return Unit.INSTANCE;
                    }

                    // A failed trim only sets mostRecentTrimFailed, and the rebuild check below
                    // still runs.
                    try {
                        // never runs; lets the IOException handler below compile
                        if (false) {
                            throw (IOException) null;
                        }
                        ((CacheControl) this.receiver).trimToSize();
                    }
                    catch(IOException e) {
                      ((CacheControl) this.receiver).mostRecentTrimFailed = true;
                    }


                    // If the rebuild throws, the failure is flagged and the journal writer is
                    // replaced by a buffered writer over a DiscardingSink.
                    try {
                        // never runs; lets the IOException handler below compile
                        if (false) {
                            throw (IOException) null;
                        }
                        if(((CacheControl) this.receiver).redundantOpCount >= rebuildThreshold) {
                            required = true;
                        }

                        if(required) {
                            ((CacheControl) this.receiver).rebuildJournal();
                        }
                    }
                    catch(IOException e) {
                        ((CacheControl) this.receiver).mostRecentRebuildFailed = true;
                        ((CacheControl) this.receiver).journalWriter = new BufferedJournalSink(new DiscardingSink());
                    }
                }

                return Unit.INSTANCE;
            }



            // Branch 4 detaches the binding held by the host.
            default:{
                ResultKt.throwOnFailure(result);
                ObserverHost receiver = (ObserverHost)this.receiver;
                LifecycleBinding observer = receiver.binding;
                // No binding means nothing to undo; the field is still set to null and the branch
                // returns.
                if(observer == null) {
                    receiver.binding = null;
                    return Unit.INSTANCE;
                }

                LifecycleOwner getLifecycleWatcherAndClearReferences = observer.lifecycle;
                // The binding's job is cancelled before its observers are removed from the
                // lifecycle.
                observer.job.cancel(null);
                FocusObserver focusChangeHandler = observer.focusObserver;
                // The focus observer is optional and is removed only when one was set.
                if (focusChangeHandler != null) {
                    getLifecycleWatcherAndClearReferences.removeObserver(focusChangeHandler);
                }

                getLifecycleWatcherAndClearReferences.removeObserver(observer);
                // Clearing the binding makes a repeated call take the null path above.
                receiver.binding = null;
                return Unit.INSTANCE;
            }
        }
    }
}
