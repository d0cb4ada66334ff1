/*
 * Robolectric tests of MainActivity's picture-in-picture handling, launcher-icon switching and
 * cleanup on destroy. The tests drive the activity as Dart would, through Dart.call, and through
 * its lifecycle controller. They then check the recorded calls to Dart, the receivers registered
 * on the application and the enabled state of the icon components. JUnit builds a new instance for
 * each test, so each test starts from a freshly set-up activity with empty sentToDart.
 */
package com.talronia.yup_for_it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PictureInPictureParams;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Looper;
import android.util.Rational;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import unnamed.j11;

@RunWith(RobolectricTestRunner.class)
public class PipAndIconTest {
    private static final String PIP_BUTTON = "com.talronia.yup_for_it.PIP_BUTTON";
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    /**
     * Counts the application's registered receivers whose filter includes the picture-in-picture
     * button action, so a duplicate registration would show as 2.
     */
    private long pipReceivers() {
        return shadowOf(activity.getApplication()).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.getIntentFilter().hasAction(PIP_BUTTON)).count();
    }

    /**
     * Throws if the app has sent nothing to Dart yet; the tests call it only after an action that
     * sends.
     */
    private Object[] lastToDart() {
        return activity.sentToDart.get(activity.sentToDart.size() - 1);
    }

    @Test
    public void setPipBuildsPortraitParamsWithTheMicButtonFirst() throws Exception {
        // Makes hasSystemFeature report picture-in-picture as supported before setPip is called.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        assertTrue(Dart.call(activity, "call", "setPip", Map.of("on", true, "mic", false)).answered);
        PictureInPictureParams params = activity.buildPipParams();
        assertEquals(new Rational(9, 16), params.getAspectRatio());
        List<String> titles = params.getActions().stream().map(action -> action.getTitle().toString()).toList();
        // With mic false, the first action is titled "Unmute", naming what a tap would do, and it
        // comes before "Hang up".
        assertEquals(Arrays.asList("Unmute", "Hang up"), titles);
        assertTrue(params.isAutoEnterEnabled());

        // mic is left out here, and the test then expects "Mute" as the first title and auto-enter
        // turned off.
        Dart.call(activity, "call", "setPip", Map.of("on", false));
        params = activity.buildPipParams();
        assertEquals("Mute", params.getActions().get(0).getTitle());
        assertFalse(params.isAutoEnterEnabled());
    }

    @Test
    public void pipModeRegistersOneButtonReceiverAndTellsDart() {
        activity.onPictureInPictureModeChanged(true, new Configuration());
        // A second true in a row must not register a second receiver, so the count below stays 1.
        activity.onPictureInPictureModeChanged(true, new Configuration());
        assertEquals(1, pipReceivers());
        assertEquals(Arrays.asList("com.talronia.yup_for_it/events", "pipChanged", Map.of("on", true)), Arrays.asList(lastToDart()));

        // Robolectric queues the broadcast, so the main looper is idled before the Dart event it
        // causes is checked.
        activity.sendBroadcast(new Intent(PIP_BUTTON).setPackage(activity.getPackageName()).putExtra("action", "end"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("com.talronia.yup_for_it/events", "pipAction", Map.of("action", "end")), Arrays.asList(lastToDart()));

        // Leaving picture-in-picture must unregister the receiver and send on=false to Dart.
        activity.onPictureInPictureModeChanged(false, new Configuration());
        assertEquals(0, pipReceivers());
        assertEquals(Map.of("on", false), lastToDart()[2]);
    }

    @Test
    public void chosenIconIsAppliedWhenTheActivityStops() throws Exception {
        PackageManager manager = activity.getPackageManager();
        ComponentName iconDefault = new ComponentName(activity, "com.talronia.yup_for_it.IconDefault");
        ComponentName iconDark = new ComponentName(activity, "com.talronia.yup_for_it.IconDark");
        // An unknown name answers false and, as the checks after stopping show, changes neither
        // icon component.
        assertEquals(false, Dart.call(activity, "icon", "setIcon", Map.of("name", "neon")).value);
        // The icon is applied only when the activity stops, so the component states are read after
        // pause and stop.
        controller.pause().stop();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, manager.getComponentEnabledSetting(iconDefault));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, manager.getComponentEnabledSetting(iconDark));

        // The activity is brought back to resumed before each new setIcon call.
        controller.restart().resume();
        assertEquals(true, Dart.call(activity, "icon", "setIcon", Map.of("name", "dark")).value);
        controller.pause().stop();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, manager.getComponentEnabledSetting(iconDark));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, manager.getComponentEnabledSetting(iconDefault));

        controller.restart().resume();
        Dart.call(activity, "icon", "setIcon", Map.of("name", "default"));
        controller.pause().stop();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, manager.getComponentEnabledSetting(iconDefault));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, manager.getComponentEnabledSetting(iconDark));
    }

    @Test
    public void destroyUnregistersReceiversAndDropsTheChannels() throws Exception {
        activity.onPictureInPictureModeChanged(true, new Configuration());
        Dart.call(activity, "sms", "start", null);
        // Sets the static listener to the activity's sink, so that clearing it on destroy can be
        // seen.
        CallService.eventListener = activity.eventSink;
        // The channel is taken from the name map, and its handler must be set before destroy for
        // the null check after it to mean anything.
        j11 screenShare = activity.channels.get("com.talronia.yup_for_it/screenShare");
        assertNotNull(screenShare.handler);

        // Destroy must unregister every receiver, including the picture-in-picture one and any
        // from the sms start call, and must clear the sink, the static listener, the channel
        // handler and smsRetriever.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(activity.getApplication()).getRegisteredReceivers().isEmpty());
        assertNull(activity.eventSink);
        assertNull(CallService.eventListener);
        assertNull(screenShare.handler);
        assertNull(activity.smsRetriever);
    }
}
