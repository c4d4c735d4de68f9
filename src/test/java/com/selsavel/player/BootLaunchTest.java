/*
 * Checks, under Robolectric, that turning boot autostart on through ApiClient enables BootReceiver
 * and starts ScreenWakeService, that BOOT_COMPLETED then leads to BootLaunchService opening
 * MainActivity, and that turning autostart off disables the receiver and stops the wake service.
 * The tests read the shadow application's queues of started and stopped services and activities.
 * Each read removes the head of its queue, so the asserts must follow the order in which the app
 * starts things. ScreenWakeService is also checked on its own: it runs in the foreground and
 * brings MainActivity forward when the screen turns on.
 */
package com.selsavel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import unnamed.ApiClient;

/** Boot launch and the screen-wake service. */
@RunWith(RobolectricTestRunner.class)
public class BootLaunchTest {

    private Application app;
    private ShadowApplication shadowApp;
    private ComponentName receiver;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        // The component whose enabled state setBootReceiverEnabled changes and the tests read back
        // from the package manager.
        receiver = new ComponentName(app, BootReceiver.class);
    }

    /**
     * Pops the next queued started-service intent and checks its target class, so there is one
     * call per expected start, in start order.
     */
    private void assertStartedService(Class<?> service) {
        Intent started = shadowApp.getNextStartedService();
        assertNotNull(started);
        assertEquals(service.getName(), started.getComponent().getClassName());
    }

    @Test
    public void withBootAutostartOnBootCompletedLaunchesTheApp() {
        new ApiClient(app).setBootReceiverEnabled(true);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(receiver));
        // Enabling autostart also starts the wake service at once; popping that start here leaves
        // the boot broadcast's start next in the queue.
        assertStartedService(ScreenWakeService.class);
        assertEquals(1, app.getPackageManager().queryBroadcastReceivers(
                new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()), 0).size());

        // Setting the package limits the broadcast to this app's receivers; sendBroadcast only
        // posts delivery, so idling the main looper is what runs BootReceiver.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertStartedService(BootLaunchService.class);

        // A separately built instance lets the test drive onCreate and onStartCommand directly and
        // inspect the foreground notification they post.
        ServiceController<BootLaunchService> controller = Robolectric.buildService(BootLaunchService.class);
        BootLaunchService service = controller.create().get();
        assertEquals(9001, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("boot_launch", notification.getChannelId());
        assertEquals(app.getString(R.string.app_name),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // START_NOT_STICKY fits a one-shot service: it launches the app once and stops itself, as
        // isStoppedBySelf confirms below.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(new Intent(), 0, 1));
        Intent launched = shadowApp.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launched.getComponent().getClassName());
        // Masking keeps only the two task flags, so any other flags on the launch intent do not
        // affect the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                launched.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(shadowOf(service).isStoppedBySelf());
        // The screen-wake service, which does not survive a reboot, is started again.
        assertStartedService(ScreenWakeService.class);
    }

    @Test
    public void withBootAutostartOffTheReceiverIsDisabled() {
        ApiClient client = new ApiClient(app);
        client.setBootReceiverEnabled(true);
        // Drops the wake-service start caused by enabling, so only the effects of disabling are
        // examined.
        shadowApp.clearStartedServices();
        client.setBootReceiverEnabled(false);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                app.getPackageManager().getComponentEnabledSetting(receiver));
        // Disabling stops the wake service as well as disabling the receiver.
        assertEquals(ScreenWakeService.class.getName(),
                shadowApp.getNextStoppedService().getComponent().getClassName());

        // Android delivers BOOT_COMPLETED only to enabled receivers (Robolectric's broadcasts don't
        // check), so the package manager no longer resolves the broadcast to BootReceiver.
        assertTrue(app.getPackageManager().queryBroadcastReceivers(
                new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()), 0).isEmpty());
    }

    @Test
    public void screenWakeServiceRunsInTheForegroundAndScreenOnBringsTheAppToTheFront() {
        ScreenWakeService.start(app);
        assertStartedService(ScreenWakeService.class);

        ScreenWakeService service = Robolectric.buildService(ScreenWakeService.class).create().get();
        assertEquals(9002, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("screen_wake", notification.getChannelId());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // START_STICKY, unlike the boot service, and the start command itself opens no activity;
        // only the screen-on broadcast below does.
        assertEquals(Service.START_STICKY, service.onStartCommand(new Intent(), 0, 1));
        assertNull(shadowApp.getNextStartedActivity());

        // Idling the main looper delivers the broadcast; the activity start it causes is the first
        // one queued, since onStartCommand queued none.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        Intent front = shadowApp.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), front.getComponent().getClassName());
        // REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking a new one.
        assertTrue((front.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
    }
}
