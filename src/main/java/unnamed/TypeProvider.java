/*
 * Declares one method that reports a Class for its implementer.
 */
package unnamed;

public interface TypeProvider {
   Class getType();
}
