/*
 * Holds three ints fixed at construction, stored as first, second and third in argument order.
 */
package unnamed;

/**
 * Data class holding three integers.
 */
public final class IntTriple {
    public final int first;
    public final int second;
    public final int third;

    public IntTriple(int i, int i2, int i3) {
        this.first = i;
        this.second = i2;
        this.third = i3;
    }

}
