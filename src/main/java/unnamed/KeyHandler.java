package unnamed;

/** Takes a key that MainActivity's dispatchKeyEvent hands over, for the screen shown; true when it was used. */
public interface KeyHandler {
    /**
     * screen is the one shown when the key arrived. Decide by it.
     */
    boolean handleKey(int keyCode, Screen screen);
}
