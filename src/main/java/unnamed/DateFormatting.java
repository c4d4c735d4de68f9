package unnamed;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/** Dates and times as the menu and the EPG show them. */
public final class DateFormatting {
    private DateFormatting() {
    }

    /** An epoch time in ms as "dd.MM HH:mm", e.g. the last playlist or EPG update. */
    public static String formatTime(long timeMs) {
        // This uses the system time zone and shows no year; for example, 0 ms in UTC shows as
        // "01.01 00:00".
        return DateTimeFormatter.ofPattern("dd.MM HH:mm").format(Instant.ofEpochMilli(timeMs).atZone(ZoneId.systemDefault()));
    }

    /** A programme's time span, e.g. "20:15 - 21:00". */
    public static String formatTimeRange(long startMs, long stopMs) {
        return TimeFormat.formatTime(startMs) + " - " + TimeFormat.formatTime(stopMs);
    }

    /** The EPG day that lies dayOffset days from today (0 today, 1 tomorrow, -1 yesterday), e.g. "Mon, 14 Dec". */
    public static String dayLabel(int dayOffset) {
        // Today is taken in the system time zone; an offset of -1 gives yesterday.
        LocalDate day = LocalDate.now().plusDays(dayOffset);
        // Day and month names follow the device locale.
        return DateTimeFormatter.ofPattern("EEE, d MMM", Locale.getDefault()).format(day);
    }
}
