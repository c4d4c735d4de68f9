package unnamed;

public abstract class CurrentThreadHolder {
    public static final ThreadLocal threadStore;

    static {
        threadStore = new ThreadLocal();
    }

    /**
     * Returns this thread's event loop, creating and storing a blocking loop on first use per
     * thread.
     */
    public static ThreadEventLoop current() {
        ThreadEventLoop loop = (ThreadEventLoop)threadStore.get();
        if(loop == null) {
            loop = new BlockingThreadLoop(Thread.currentThread());
            threadStore.set(loop);
        }

        return loop;
    }



}
