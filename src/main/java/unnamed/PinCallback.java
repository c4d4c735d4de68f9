package unnamed;

/** Receives the four digits entered in the PIN overlay. */
public interface PinCallback {
    Object invoke(Object pin);

    /**
     * Passes the PIN string to invoke and drops its result.
     */
    default void onPin(String pin) {
        invoke(pin);
    }
}
