/*
 * Drives MainActivity's "call", "lock" and "onDevice" channels, and the unknown-method path of
 * every channel, under Robolectric through the Dart helper. Each test checks the side effects on
 * shadows: window lock-screen flags, started and stopped services, foreground notifications and
 * settings intents. Each test gets its own fully set-up activity, so its channels exist before the
 * first call.
 */
package com.talronia.yup_for_it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CallChannelTest {
    /**
     * JUnit makes a new instance for every test method, so each test starts from a fresh, fully
     * created activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /**
     * A locked keyguard makes "locked" answer true. "unlock" answers null, and the test checks
     * only that an answer arrived.
     */
    @Test
    public void lockedReportsTheKeyguardAndUnlockAsksToDismissIt() throws Exception {
        shadowOf(activity.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        assertEquals(true, Dart.call(activity, "call", "locked", null).value);
        Dart unlock = Dart.call(activity, "call", "unlock", null);
        assertTrue(unlock.answered);
        assertNull(unlock.value);
    }

    /**
     * on:true must turn on show-when-locked, turn-screen-on and FLAG_KEEP_SCREEN_ON together, and
     * on:false must clear all three.
     */
    @Test
    public void overLockScreenSetsAndClearsTheLockScreenAndKeepScreenOnFlags() throws Exception {
        Dart.call(activity, "call", "overLockScreen", Map.of("on", true));
        assertTrue(shadowOf(activity).getShowWhenLocked());
        assertTrue(shadowOf(activity).getTurnScreenOn());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        Dart.call(activity, "call", "overLockScreen", Map.of("on", false));
        assertFalse(shadowOf(activity).getShowWhenLocked());
        assertFalse(shadowOf(activity).getTurnScreenOn());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * In the default test environment the full-screen intent permission is not granted, so the
     * check answers false. Opening the settings answers true and launches
     * MANAGE_APP_USE_FULL_SCREEN_INTENT aimed at this app through a package: URI.
     */
    @Test
    public void fullScreenIntentPermissionIsReportedAndItsSettingsOpen() throws Exception {
        assertEquals(false, Dart.call(activity, "call", "canUseFullScreenIntent", null).value);
        assertEquals(true, Dart.call(activity, "call", "openFullScreenSettings", null).value);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT", settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }

    /**
     * startScreenShare stays unanswered until the service's onStartCommand runs, which the test
     * drives by hand from the started intent. Only then does the answer become true and
     * notification 23572 go to the foreground.
     */
    @Test
    public void screenShareIsAnsweredOnceItsServiceRunsAndStops() throws Exception {
        Dart start = Dart.call(activity, "call", "startScreenShare", null);
        assertFalse(start.answered);
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(ScreenShareService.class.getName(), started.getComponent().getClassName());
        ServiceController<ScreenShareService> service = Robolectric.buildService(ScreenShareService.class, started).create();
        service.startCommand(0, 1);
        assertEquals(true, start.value);
        assertEquals(23572, shadowOf(service.get()).getLastForegroundNotificationId());

        // stopScreenShare is checked only to stop the same service class.
        Dart.call(activity, "call", "stopScreenShare", null);
        assertEquals(ScreenShareService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
    }

    /**
     * Robolectric makes startForeground throw, so ScreenShareService takes its catch path and the
     * waiting call is answered false. The service is built without an intent, which that path
     * never reads.
     */
    @Test
    public void screenShareThatFailsToStartAnswersFalse() throws Exception {
        Dart start = Dart.call(activity, "call", "startScreenShare", null);
        ServiceController<ScreenShareService> service = Robolectric.buildService(ScreenShareService.class).create();
        shadowOf(service.get()).setThrowInStartForeground(new IllegalStateException("not allowed"));
        service.startCommand(0, 1);
        assertEquals(false, start.value);
    }

    /**
     * RECORD_AUDIO decides whether the call service may start. Once it is granted, a start with
     * video true launches CallService, and its foreground notification carries the given title.
     */
    @Test
    public void callServiceStartsWithTheMicrophoneRefreshesAndStops() throws Exception {
        Dart.call(activity, "call", "startCallService", Map.of("title", "Ana"));
        // Without RECORD_AUDIO granted, the first start launches nothing.
        assertNull(shadowOf(activity).getNextStartedService());

        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Dart.call(activity, "call", "startCallService", Map.of("title", "Ana", "video", true));
        Intent started = shadowOf(activity).getNextStartedService();
        ServiceController<CallService> service = Robolectric.buildService(CallService.class, started).create();
        service.startCommand(0, 1);
        assertTrue(CallService.running);
        assertEquals("Ana", shadowOf(shadowOf(service.get()).getLastForegroundNotification()).getContentTitle());

        // While the service runs, a new title replaces notification 23571 in place and no new
        // start is issued; the test reads the notification back from NotificationManager.
        Dart.call(activity, "call", "startCallService", Map.of("title", "Ben"));
        assertNull(shadowOf(activity).getNextStartedService());
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        assertEquals("Ben", shadowOf(shadowOf(notifications).getNotification(23571)).getContentTitle());

        // CallService.running is static and shared across tests, so the test ends with it back at
        // false; the service class must also be the next one stopped.
        Dart.call(activity, "call", "stopCallService", null);
        assertFalse(CallService.running);
        assertEquals(CallService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
    }

    /**
     * Both "unlock" and "release" on the lock channel must answer true and clear the
     * show-when-locked and turn-screen-on flags that the loop sets beforehand.
     */
    @Test
    public void lockUnlockAndReleaseLeaveTheLockScreen() throws Exception {
        shadowOf(activity.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        for (String method : new String[]{"unlock", "release"}) {
            activity.setShowWhenLocked(true);
            activity.setTurnScreenOn(true);
            assertEquals(true, Dart.call(activity, "lock", method, null).value);
            assertFalse(shadowOf(activity).getShowWhenLocked());
            assertFalse(shadowOf(activity).getTurnScreenOn());
        }
    }

    /**
     * The answer follows ShadowSpeechRecognizer's static flag. Setting it both ways shows that the
     * value is read on every call.
     */
    @Test
    public void onDeviceAvailableReportsTheOnDeviceRecognizer() throws Exception {
        ShadowSpeechRecognizer.setIsOnDeviceRecognitionAvailable(false);
        assertEquals(false, Dart.call(activity, "onDevice", "onDeviceAvailable", null).value);
        ShadowSpeechRecognizer.setIsOnDeviceRecognitionAvailable(true);
        assertEquals(true, Dart.call(activity, "onDevice", "onDeviceAvailable", null).value);
    }

    /**
     * Every channel must answer notImplemented for an unknown method, and the call channel must do
     * so for a null method name too; the channel name labels any failure.
     */
    @Test
    public void unknownMethodsAreNotImplemented() throws Exception {
        for (String channel : new String[]{"call", "onDevice", "device", "lock", "icon", "screenShare", "sms", "phoneHint"}) {
            assertTrue(channel, Dart.call(activity, channel, "nothing", null).notImplemented);
        }
        assertTrue(Dart.call(activity, "call", null, null).notImplemented);
    }

    /**
     * A SELECT_NOTIFICATION launch whose payload is /call/1 must make the activity show over the
     * lock screen and turn the screen on. A /chat/1 payload must not.
     */
    @Test
    public void aCallNotificationTapShowsOverTheLockScreenAndOthersDoNot() {
        Intent tap = new Intent("SELECT_NOTIFICATION").putExtra("payload", "/call/1");
        MainActivity woken = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        assertTrue(shadowOf(woken).getShowWhenLocked());
        assertTrue(shadowOf(woken).getTurnScreenOn());

        Intent other = new Intent("SELECT_NOTIFICATION").putExtra("payload", "/chat/1");
        MainActivity unchanged = Robolectric.buildActivity(MainActivity.class, other).setup().get();
        assertFalse(shadowOf(unchanged).getShowWhenLocked());
    }
}
