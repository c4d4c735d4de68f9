/*
 * An abstraction over clock and calendar arithmetic on long time values: current time, shifting,
 * clamping, differences, day bounds, range starts and conversion to a CalendarDate.
 */
package unnamed;

public interface TimeCalculator {
    public long addDuration(long time, long amount);

    public long clampTo(long time, long limit);

    public long currentTime();

    public long diffMillis(long start, long end);

    public long endOfDay(long time);

    public boolean isDaylightSaving();

    public long startOfDay(long time);

    public long startOfRange(long start, long end);

    public long subtractDuration(long time, long amount);

    public CalendarDate toCalendarDate(long time);
}
