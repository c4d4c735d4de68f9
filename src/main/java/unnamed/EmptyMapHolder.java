/*
 * Shared empty MapHolder whose map view and backing are the same MapBacking object.
 */
package unnamed;

import java.util.Map;

public final class EmptyMapHolder extends MapHolder {
    /**
     * Pairs size 0 with MapBacking.EMPTY.
     */
    public static final EmptyMapHolder EMPTY = new EmptyMapHolder(MapBacking.EMPTY, 0);

    @Override
    public final Map asMap() {
        return this.backing;
    }

    @Override
    public final MapBacking getBacking() {
        return this.backing;
    }

    public EmptyMapHolder(MapBacking backing, int size) {
        super(backing, size);
    }
}
