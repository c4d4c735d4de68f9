/*
 * Lazily builds one store per holder and then reuses it. getInstance uses double-checked locking:
 * the volatile instance is read without the lock, and only when it is null is it checked again and
 * built inside the lock, so concurrent first callers build it only once. The build uses the
 * application context, a migrations list made by the function passed to the constructor, the IO
 * dispatcher and the given coroutine scope.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public final class DataStoreHolder {

    public final String fileName;
    public final Function serializer;
    public final CoroutineScope migrations;
    public final Object lock;
    /**
     * Volatile so that a thread skipping the lock sees a fully built delegate once it is non-null.
     */
    public volatile TaggedDelegate instance;

    public DataStoreHolder(String fileName, Function migrationLambda, CoroutineScope migrations) {
        this.fileName = fileName;
        this.serializer = migrationLambda;
        this.migrations = migrations;
        this.lock = new Object();
    }

    public final TaggedDelegate getInstance(Context context, StoreOptions options) {
        // Null arguments fail here with a NullPointerException before any state is read or built.
        context.getClass();
        options.getClass();

        TaggedDelegate delegate = this.instance;
        if (delegate == null) {
            synchronized (this.lock) {
                // Read again inside the lock because another thread may have finished the build
                // while this one waited.
                delegate = this.instance;
                if (delegate == null) {
                    // Built from the application context rather than the caller's context, so the
                    // store does not keep a short-lived context such as an activity.
                    Context applicationContext = context.getApplicationContext();
                    applicationContext.getClass();

                    List dataMigrations = (List) serializer.apply(applicationContext);
                    CoroutineScope coroutineScope = migrations;
                    DataStoreFactory factory = new DataStoreFactory(applicationContext, this);

                    dataMigrations.getClass();
                    Object defaultValue = ProducerFlow.DEFAULT;

                    CoroutineContext coroutineContext = Dispatchers.IO;

                    SuspendAdapter2 factoryAdapter = new SuspendAdapter2(2, factory);
                    ProducerFlow producer = new ProducerFlow(coroutineContext, factoryAdapter);
                    List migrationList = CoroutineHelpers.listOf(new AuthCoroutine(dataMigrations, null, 10));
                    SyncEngine flowIterator = new SyncEngine(producer, migrationList, new MultiModeHandler(5), coroutineScope);

                    TaggedDelegate store = new TaggedDelegate(16, flowIterator);
                    // The store is wrapped a second time before it is published, so the published
                    // instance is fully assembled before other threads can see it.
                    this.instance = new TaggedDelegate(16, store);
                }
                delegate = this.instance;
                delegate.getClass();
            }
            return delegate;
        }
        return delegate;
    }

}
