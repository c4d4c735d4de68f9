package unnamed;

/** Posted two seconds after the last digit: hands the typed channel number on. */
public final class DigitCommitTask implements Runnable {
    public final NumberInputHelper input;

    public DigitCommitTask(NumberInputHelper input) {
        this.input = input;
    }

    @Override
    public void run() {
        // commit acts on whatever digits the helper holds when this runs, not those typed when it
        // was posted.
        input.commit();
    }
}
