/*
 * Single-method predicate that tests one Sample at a time.
 */
package unnamed;

public interface Filter {
    boolean accept(Sample sample);
}
