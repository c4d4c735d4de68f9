/*
 * Three policy constants, IGNORE through RESPECT_ALL, in declared ordinal order.
 */
package unnamed;

public enum SelectionPolicy {
    IGNORE,
    RESPECT_PERFORMANCE,
    RESPECT_ALL
}
