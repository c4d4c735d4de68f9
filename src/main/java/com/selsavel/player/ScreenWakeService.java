/*
 * Runs a persistent, silent foreground service that listens for screen-on, HDMI audio plug and
 * dream-stopped broadcasts. start() asks the system to launch it as a foreground service. onCreate
 * posts ongoing notification 9002 on a minimum-importance channel, enters the foreground and then
 * registers an ActionReceiver for the three actions. onDestroy unregisters that receiver.
 * START_STICKY has the system recreate the service after a kill, which runs onCreate again and
 * registers the receiver anew.
 */
package com.selsavel.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import unnamed.ActionReceiver;
import unnamed.ForegroundCompat;
import unnamed.NotificationBuilder;

/**
 * Foreground-сервис, отслеживающий пробуждение экрана.
 *
 * <p>После старта регистрирует BroadcastReceiver на SCREEN_ON,
 * HDMI_AUDIO_PLUG и DREAMING_STOPPED.
 */
public final class ScreenWakeService extends Service {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Assigned in onCreate and cleared in onDestroy; it is the only handle that can unregister the
     * broadcasts.
     */
    private ActionReceiver screenWakeReceiver;

    /** Starts the service in the foreground (it goes foreground in onCreate). */
    public static void start(Context context) {
        // ContextCompat uses startForegroundService on API 26+ and plain startService below; on
        // 26+ the service must call startForeground promptly, which onCreate does.
        ContextCompat.startForegroundService(context, new Intent(context, ScreenWakeService.class));
    }

    /**
     * The intent is never read, so the null intent that a sticky restart delivers causes no
     * problem.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY: система перезапустит сервис после его завершения.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null; // unbound service
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    new NotificationChannel(
                            "screen_wake",
                            "Screen Wake Monitor",
                            NotificationManager.IMPORTANCE_MIN);
            // Minimum importance with no badge keeps the monitor notification out of the way;
            // before API 26 the PRIORITY_MIN set below plays that role.
            channel.setShowBadge(false);
            NotificationManager mgr = getSystemService(NotificationManager.class);
            mgr.createNotificationChannel(channel);
        }
        Intent open = new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pi = PendingIntent.getActivity(this, 0, open,
                PendingIntent.FLAG_IMMUTABLE);

        // Непрерывное (ongoing) служебное уведомление для foreground-сервиса.
        NotificationBuilder builder = new NotificationBuilder(this, "screen_wake");
        CharSequence title = getString(R.string.app_name);
        // Заголовок ограничен 5120 символами.
        builder.setContentTitle(title != null && title.length() > 5120 ? title.subSequence(0, 5120) : title);
        builder.setSmallIcon(R.drawable.ic_launcher_foreground);
        builder.setContentIntent(pi);
        builder.setPriority(Notification.PRIORITY_MIN);
        builder.setSilent(true);
        builder.setOngoing(true);
        Notification n = builder.build();

        // The data-sync type applies only on API 34+, and API 29 to 33 pass 0 to the compat
        // helper. Id 9002 differs from the boot service's 9001, so the two notifications don't
        // replace each other.
        int fgsType = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                ? ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC : 0;
        // API 34+ требует явный тип foreground-service; на API 29+ тип
        // передаётся через compat-helper, ниже — старый startForeground(id, notification).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ForegroundCompat.startForegroundApi34(this, 9002, n,
                    fgsType);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundCompat.startForegroundApi29(this, 9002, n, fgsType);
        } else {
            startForeground(9002, n);
        }

        // Приёмник событий пробуждения регистрируется во время работы сервиса.
        screenWakeReceiver = new ActionReceiver(3, this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(AudioManager.ACTION_HDMI_AUDIO_PLUG);
        filter.addAction(Intent.ACTION_DREAMING_STOPPED);
        // API 33+ passes RECEIVER_EXPORTED explicitly, API 26 to 32 pass 0, and older versions use
        // the overload without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(screenWakeReceiver, filter, null, null, RECEIVER_EXPORTED);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(screenWakeReceiver, filter, null, null, 0);
        } else {
            registerReceiver(screenWakeReceiver, filter, null, null);
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that follows an onCreate which failed before the
        // receiver was created.
        if (screenWakeReceiver != null) {
            unregisterReceiver(screenWakeReceiver);
        }
        screenWakeReceiver = null;
        super.onDestroy();
    }
}
