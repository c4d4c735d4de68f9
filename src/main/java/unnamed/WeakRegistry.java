/*
 * Holds one shared synchronized map whose keys are weakly held.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class WeakRegistry {
    public static final Map entries = Collections.synchronizedMap(new WeakHashMap());
}
