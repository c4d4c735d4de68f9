/*
 * Holds results in a hash map and returns the one stored under a key, or null.
 */
package unnamed;

import java.util.HashMap;

public final class KeyedResultMap extends BaseResultMap {

    public final HashMap entries2 = new HashMap();

    public final Result lookup(final Object key) {
        return (Result) entries2.get(key);
    }

}
