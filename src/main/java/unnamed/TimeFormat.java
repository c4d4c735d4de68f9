package unnamed;

import android.content.Context;

import com.selsavel.player.R;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/** Clock times ("HH:mm") and remaining durations; MainActivity hands it the application context for the duration units. */
public final class TimeFormat {
    public static final DateTimeFormatter INSTANCE = DateTimeFormatter.ofPattern("HH:mm");
    /**
     * Must be set before formatDuration is called, or its first getString throws on null.
     */
    public static Context appContext;

    private TimeFormat() {
    }

    /** The local clock time of an epoch time in ms, e.g. "20:15". */
    public static String formatTime(long timeMs) {
        // The device's zone is read on each call, so a zone change shows up at the next format.
        return INSTANCE.format(Instant.ofEpochMilli(timeMs).atZone(ZoneId.systemDefault()));
    }

    /** A duration in ms as "45 s", "20 min" or "1 h 20 min". */
    public static String formatDuration(long durationMs) {
        // Integer division truncates, so 59,999 ms gives 59 s and 60,000 ms gives 1 min.
        long seconds = durationMs / 1000L;
        Context context = appContext;
        if (seconds < 60L) {
            return context.getString(R.string.time_sec, (int) seconds);
        }
        long minutes = seconds / 60L;
        if (minutes < 60L) {
            return context.getString(R.string.epg_minutes, (int) minutes);
        }
        String hours = context.getString(R.string.time_hours_short, (int) (minutes / 60L));
        long rest = minutes % 60L;
        // Whole hours give the hours string alone: 120 min shows only the hours, while 80 min adds
        // 20 min after a space.
        return rest == 0L ? hours : hours + " " + context.getString(R.string.epg_minutes, (int) rest);
    }
}
