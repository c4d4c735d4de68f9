/*
 * Holds the shared default Style, read from Style.DEFAULT once when the class is initialised.
 */
package unnamed;

public abstract class Defaults {

    public static final Style defaultStyle = Style.DEFAULT;
}
