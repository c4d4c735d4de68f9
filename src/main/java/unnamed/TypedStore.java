/*
 * Abstract lifecycle holder whose constructor picks the backing store from its index. Index 1
 * gives an AtomicReference that starts at null, and any other index gives a LinkedHashMap.
 * Subclasses supply the listener registration and the current state.
 */
package unnamed;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicReference;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

public abstract class TypedStore {
    public final Serializable store;

    public TypedStore(int index) {
        switch (index) {
            case 1:
                store = new AtomicReference<>(null);
                break;
            default:
                store = new LinkedHashMap<>();
                break;
        }
    }

    public abstract void addListener(LifecycleObserver listener);

    public abstract Lifecycle.State getState();

    public abstract void removeListener(LifecycleObserver listener);
}
