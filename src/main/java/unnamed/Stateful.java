/*
 * Exposes an object's current State through a single getter.
 */
package unnamed;

public interface Stateful {
    State getState();
}
