package unnamed;

/** An action held back until the parental PIN is entered correctly; MainActivity.showParentalPin asks for the PIN. */
public interface ParentalPinRequest {
    /**
     * Runs the held action once the PIN is accepted.
     */
    void invoke();
}
