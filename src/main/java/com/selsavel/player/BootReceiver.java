package com.selsavel.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

/**
 * Запускает BootLaunchService после загрузки устройства.
 *
 * <p>The manifest declares the receiver disabled; ApiClient.setBootReceiverEnabled turns it on
 * with the "start on boot" setting, so receiving the broadcast means the setting is on.
 */
public final class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered here is ignored, so only a completed boot can start the
        // service.
        if (!Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) return;
        // BootLaunchService goes foreground in onCreate, so it is started as a foreground service
        // (required from API 26 when the app is in the background).
        ContextCompat.startForegroundService(context, new Intent(context, BootLaunchService.class));
    }
}
