package unnamed;

import android.os.SystemClock;

/**
 * The seek step of repeated sideways presses: it starts at 10 s and doubles with every third press
 * that follows the last one within timeoutMs, up to 10 minutes.
 */
public final class PressTimer {
    public long timeoutMs;
    public long stepMs = 10000L;
    public int repeatCount;
    public long lastPressMs;

    public final long nextStep() {
        long now = SystemClock.uptimeMillis();
        // The first press, or a gap over timeoutMs, resets the step to 10 s.
        if (lastPressMs == 0L || now - lastPressMs > timeoutMs) {
            repeatCount = 0;
            stepMs = 10000L;
        } else {
            repeatCount++;
            // Presses 4, 7 and 10 (counts 3, 6 and 9) double the step to 20 s, 40 s and 80 s. The
            // step is capped at 600000 ms.
            if (repeatCount % 3 == 0) {
                stepMs = Math.min(stepMs * 2, 600000L);
            }
        }
        lastPressMs = now;
        return stepMs;
    }
}
