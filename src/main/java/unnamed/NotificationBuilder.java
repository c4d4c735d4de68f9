/*
 * Lets the code build notifications with NotificationCompat.Builder under its own name, passing
 * context and channel id straight through.
 */
package unnamed;

import android.content.Context;

import androidx.core.app.NotificationCompat;

/** The code's name for androidx.core.app.NotificationCompat.Builder. */
public class NotificationBuilder extends NotificationCompat.Builder {
    public NotificationBuilder(Context context, String channelId) {
        super(context, channelId);
    }
}
