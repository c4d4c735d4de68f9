/*
 * Immutable holder of two ints and a boolean, set once by a constructor that takes the boolean
 * last.
 */
package unnamed;

public final class IconSpec {
    public final int primary;
    public final boolean flag;
    public final int secondary;

    public IconSpec(int primary, int secondary, boolean flag) {
        this.primary = primary;
        this.flag = flag;
        this.secondary = secondary;
    }
}
