/*
 * Declares indexed event times, a time-to-index lookup and cues per time.
 */
package unnamed;

import java.util.List;

public interface TimeIndex {
   int getCount();

   int indexOfTime(long timeUs);

   long getTimeUs(int index);

   List getCues(long timeUs);
}
