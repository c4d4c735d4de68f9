/*
 * Base class with four untyped fields that each group of methods reads differently. The iterator
 * methods treat keyMap as a BuilderMap, keyIterationIdx as the cursor, keyStackIdx as the last
 * returned slot and expectedModCount as the snapshot of modCount. getShortAt treats keyMap as a
 * ByteBuffer, keyStackIdx as a base offset and expectedModCount as a limit. setTaggedDelegate
 * treats keyStackIdx as a minimum SDK level, keyIterationIdx as a view tag key, keyMap as the
 * expected Class and expectedModCount as the value passed to the accessibility notification.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.nio.ByteBuffer;
import java.util.ConcurrentModificationException;

/**
 * Base class whose fields are shared by several subclasses: as iteration state over a
 * {@link BuilderMap}, as a view tag property and as a reader of short values from a
 * {@link ByteBuffer}.
 */
public abstract class MapIterator {
    public int keyIterationIdx;
    public int keyStackIdx;
    public int expectedModCount;
    public Object keyMap;

    /**
     * The no-argument constructor creates the shared HttpClientFactory instance the first time it
     * runs; the int constructor does not.
     */
    public MapIterator() {
        if (HttpClientFactory.instance == null) {
            HttpClientFactory.instance = new HttpClientFactory();
        }
    }

    public int getShortAt(int p) {
        if (p < expectedModCount) {
            // Reads two bytes at the absolute offset keyStackIdx + p. Example: base 10 and p 4
            // read bytes 14 and 15. Any p at or above the limit returns 0 without reading;
            // negative p is not checked here.
            return ((ByteBuffer) this.keyMap).getShort(keyStackIdx + p);
        }
        return 0;
    }

    public void checkForComodification() {
        if (((BuilderMap) this.keyMap).modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }

    public void advanceToValid() {
        while (true) {
            int index = keyIterationIdx;
            BuilderMap map = (BuilderMap) keyMap;
            // Stops at the end of the map or at the first slot with a non-negative value, so
            // negative slots are never returned by the iterator.
            if (index >= map.length || map.slots[index] >= 0) {
                return;
            }
            index++;
            keyIterationIdx = index;
        }
    }

    public void setTaggedDelegate(View view, Object taggedDelegate) {
        // On SDK levels at or above keyStackIdx, the subclass stores the value itself and none of
        // the tag handling below runs.
        if (Build.VERSION.SDK_INT >= keyStackIdx) {
            setTagValue(view, taggedDelegate);
            return;
        }

        Object contextValue;
        if (Build.VERSION.SDK_INT >= keyStackIdx) {
            contextValue = getTagValue(view);
        } else {
            // A tag that is not an instance of the expected class counts as no current value.
            contextValue = view.getTag(keyIterationIdx);
            if (!((Class) keyMap).isInstance(contextValue)) {
                contextValue = null;
            }
        }
        // Only when the subclass's isTagEqual accepts the current and new values does this install
        // an AccessibilityDelegateWrapper, store the tag and send the notification. An existing
        // DelegateAdapter's wrapper is reused, and any other delegate gets wrapped.
        if (isTagEqual(contextValue, taggedDelegate)) {
            // Keep the current accessibility delegate, wrapping it if needed.
            View.AccessibilityDelegate viewDelegate = ViewHelper.getAccessibilityDelegate(view);
            AccessibilityDelegateWrapper boundedDelegate;
            if (viewDelegate == null) {
                boundedDelegate = null;
            } else if (viewDelegate instanceof DelegateAdapter) {
                boundedDelegate = ((DelegateAdapter) viewDelegate).wrapper;
            } else {
                boundedDelegate = new AccessibilityDelegateWrapper(viewDelegate);
            }
            if (boundedDelegate == null) {
                boundedDelegate = new AccessibilityDelegateWrapper();
            }
            ViewHelper.setAccessibilityDelegate(view, boundedDelegate);
            view.setTag(keyIterationIdx, taggedDelegate);
            ViewHelper.notifyAccessibilityStateChanged(view, expectedModCount);
        }
    }

    public boolean hasNext() {
        return this.keyIterationIdx < ((BuilderMap) this.keyMap).length;
    }

    public void remove() {
        BuilderMap map = (BuilderMap) this.keyMap;
        this.checkForComodification();
        // keyStackIdx is -1 when no element is available to remove. Resetting it makes a second
        // remove fail, and resyncing expectedModCount lets iteration continue after this object's
        // own change.
        if (this.keyStackIdx != -1) {
            map.checkMutable();
            map.removeAt(this.keyStackIdx);
            this.keyStackIdx = -1;
            this.expectedModCount = map.modCount;
            return;
        }
        ErrorUtils.fail("Call next() before removing element from the iterator.");
    }

    public abstract Object getTagValue(View view);

    public abstract void setTagValue(View view, Object value);

    public abstract boolean isTagEqual(Object current, Object value);

    public MapIterator(int ignored) {}
}
