/*
 * Brings MainActivity to the front from a short-lived foreground service. onCreate creates the
 * low-importance channel, then posts notification 9001 and enters the foreground. onStartCommand
 * launches the activity, calls LaunchHelpers.onActivityLaunched and stops the service at once. The
 * system calls onCreate before onStartCommand, so the service is already in the foreground before
 * it launches the activity and stops.
 */
package com.selsavel.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import unnamed.ForegroundCompat;
import unnamed.LaunchHelpers;
import unnamed.NotificationBuilder;

/**
 * Foreground-сервис, запускающий MainActivity после загрузки устройства.
 */
public final class BootLaunchService extends Service {

    /** Service не биндится. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createChannelIfAbsent();
        startFullscreenForeground();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Запускаем MainActivity explicit-intent'ом.
        // FLAG_ACTIVITY_NEW_TASK нужен для запуска Activity из сервиса.
        Intent open = new Intent(this, MainActivity.class);
        // CLEAR_TASK removes any existing task for MainActivity, so the activity starts fresh
        // instead of resuming an old back stack; it only takes effect together with NEW_TASK.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(open);

        LaunchHelpers.onActivityLaunched(this);

        // The service stops after a single launch, and START_NOT_STICKY keeps the system from
        // recreating it if the process is killed; stopping also removes the foreground
        // notification.
        stopSelf();
        return START_NOT_STICKY;
    }

    /**
     * Канал IMPORTANCE_LOW для служебного уведомления.
     */
    private void createChannelIfAbsent() {
        // Notification channels exist only from API 26; older versions skip this step and rely on
        // the notification's priority instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationChannel channel = new NotificationChannel(
                "boot_launch",
                "Boot Launch",
                NotificationManager.IMPORTANCE_LOW);
        NotificationManager nm = getSystemService(NotificationManager.class);
        nm.createNotificationChannel(channel);
    }

    private void startFullscreenForeground() {
        Intent open = new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pi = PendingIntent.getActivity(
                this, 0, open,
                PendingIntent.FLAG_IMMUTABLE);

        NotificationBuilder builder = new NotificationBuilder(this, "boot_launch");
        CharSequence title = getString(R.string.app_name);
        // Заголовок ограничен 5120 символами.
        builder.setContentTitle(title != null && title.length() > 5120 ? title.subSequence(0, 5120) : title);
        builder.setSmallIcon(R.drawable.ic_launcher_foreground);
        builder.setContentIntent(pi); // tap открывает MainActivity
        builder.setPriority(Notification.PRIORITY_LOW);

        Notification notification = builder.build();

        // Below API 34 the type is 0, so on API 29 to 33 the compat helper also receives 0.
        int fgsType = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                ? ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
                : 0;
        // API 34+ требует явный тип foreground-service; на API 29+ тип
        // передаётся через compat-helper, ниже — старый startForeground(id, notification).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ForegroundCompat.startForegroundApi34(this, 9001, notification,
                    fgsType);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundCompat.startForegroundApi29(this, 9001, notification, fgsType);
        } else {
            startForeground(9001, notification);
        }
    }
}
