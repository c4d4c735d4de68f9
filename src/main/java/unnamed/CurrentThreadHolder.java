/*
 * Gives each thread its own event loop, created lazily and cached in a thread-local.
 */
package unnamed;

import kotlinx.coroutines.BlockingEventLoop;
import kotlinx.coroutines.EventLoop;

public abstract class CurrentThreadHolder {
    public static final ThreadLocal threadStore;

    static {
        threadStore = new ThreadLocal();
    }

    public static EventLoop current() {
        EventLoop loop = (EventLoop)threadStore.get();
        // Later calls on the same thread reuse the stored loop.
        if(loop == null) {
            loop = new BlockingEventLoop(Thread.currentThread());
            threadStore.set(loop);
        }

        return loop;
    }



}
