/*
 * Two static entry points that each hand a service, notification id, notification and foreground
 * service type straight to ServiceCompat.startForeground. The two methods have identical bodies,
 * so either one gives the same result.
 */
package unnamed;

import android.app.Notification;
import android.app.Service;

import androidx.core.app.ServiceCompat;

/** The code's name for androidx.core.app.ServiceCompat.startForeground (API 34 and API 29 paths alike). */
public final class ForegroundCompat {
    /**
     * Private, so the class is never instantiated and only its static methods are used.
     */
    private ForegroundCompat() {
    }

    public static void startForegroundApi34(Service service, int id, Notification notification, int foregroundServiceType) {
        ServiceCompat.startForeground(service, id, notification, foregroundServiceType);
    }

    public static void startForegroundApi29(Service service, int id, Notification notification, int foregroundServiceType) {
        ServiceCompat.startForeground(service, id, notification, foregroundServiceType);
    }
}
