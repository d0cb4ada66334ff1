/*
 * Exercises MainActivity's "device" channel under Robolectric. It covers device and network state,
 * update installs, outward links, maps, calendar, launch theme, SMS and sharing intents, and the
 * contact and file pickers. Each test calls through the Dart helper and then reads the launched
 * intent or the answered value from shadows, pinning both the answers and the exact intents built.
 */
package com.talronia.yup_for_it;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.ContactsContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.fakes.RoboSplashScreen;
import org.robolectric.shadows.ShadowBuild;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DeviceChannelTest {
    /**
     * A new activity for every test method, so launched intents from one test never leak into
     * another.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /**
     * Pops the next launched activity intent, or null if nothing has started since the last pop.
     * Tests use the null to prove that a refused request launched nothing.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * timeZone answers the default zone's ID. motionBudget reports power-save and low-RAM, network
     * reports unmetered and data saver (a restricted background status), and apkPath gives the
     * installed APK's source path.
     */
    @Test
    public void deviceStateIsReported() throws Exception {
        assertEquals(TimeZone.getDefault().getID(), Dart.call(activity, "device", "timeZone", null).value);
        shadowOf(activity.getSystemService(PowerManager.class)).setIsPowerSaveMode(true);
        shadowOf(activity.getSystemService(ActivityManager.class)).setIsLowRamDevice(true);
        assertEquals(Map.of("powerSave", true, "lowRam", true), Dart.call(activity, "device", "motionBudget", null).value);
        shadowOf(activity.getSystemService(ConnectivityManager.class))
                .setRestrictBackgroundStatus(ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED);
        assertEquals(Map.of("unmetered", false, "dataSaver", true), Dart.call(activity, "device", "network", null).value);
        assertEquals(activity.getApplicationInfo().sourceDir, Dart.call(activity, "device", "apkPath", null).value);
    }

    /**
     * Three outcomes. A missing file answers "failed". Without install permission it answers
     * "permission", opening the unknown-sources settings unless ask is false. With permission it
     * answers "started" and launches a package-archive view of a content URI from the ".updates"
     * provider, with read permission granted.
     */
    @Test
    public void installUpdateFailsAsksForPermissionThenStarts() throws Exception {
        assertEquals("failed", Dart.call(activity, "device", "installUpdate", Map.of("path", "/missing.apk")).value);

        // The file only has to exist, so a single byte is written.
        File apk = new File(activity.getCacheDir(), "update.apk");
        Files.write(apk.toPath(), new byte[]{1});
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(false);
        assertEquals("permission", Dart.call(activity, "device", "installUpdate", Map.of("path", apk.getPath(), "ask", false)).value);
        assertNull(started());
        assertEquals("permission", Dart.call(activity, "device", "installUpdate", Map.of("path", apk.getPath())).value);
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", started().getAction());

        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        assertEquals("started", Dart.call(activity, "device", "installUpdate", Map.of("path", apk.getPath())).value);
        Intent install = started();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(activity.getPackageName() + ".updates", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /**
     * Links open through a browsable intent with no component. A file URL is refused even in upper
     * case, and so is an intent: URL whose scheme part is file; neither launches anything.
     */
    @Test
    public void openOutsideOpensLinksButNoBlockedScheme() throws Exception {
        assertEquals(false, Dart.call(activity, "device", "openOutside", Map.of("url", "FILE:///sdcard/a.txt")).value);
        String carried = "intent:///sdcard/a.txt#Intent;scheme=file;action=android.intent.action.VIEW;end";
        assertEquals(false, Dart.call(activity, "device", "openOutside", Map.of("url", carried)).value);
        assertNull(started());

        // The component inside the intent: URL is dropped and the https data kept, so the launch
        // cannot name a specific component.
        String link = "intent://example.com/x#Intent;scheme=https;component=com.other/.Private;end";
        assertEquals(true, Dart.call(activity, "device", "openOutside", Map.of("url", link)).value);
        Intent opened = started();
        assertEquals("https://example.com/x", opened.getDataString());
        assertNull(opened.getComponent());
        assertTrue(opened.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    /**
     * openUrl with inApp true opens the page carrying a Custom Tabs session extra. A javascript:
     * URL is refused and nothing starts.
     */
    @Test
    public void openUrlOpensOnlyWebLinks() throws Exception {
        assertEquals(true, Dart.call(activity, "device", "openUrl", Map.of("url", "https://example.com", "inApp", true)).value);
        Intent opened = started();
        assertEquals("https://example.com", opened.getDataString());
        assertTrue(opened.hasExtra("android.support.customtabs.extra.SESSION"));
        assertEquals(false, Dart.call(activity, "device", "openUrl", Map.of("url", "javascript:alert(1)")).value);
        assertNull(started());
    }

    /**
     * Coordinates become an encoded "lat,lng(label)" query on geo:0,0, so 52.5, 13.4 and Cafe give
     * q=52.5%2C13.4(Cafe). Without coordinates, the label and address are joined with ", " and
     * URI-encoded.
     */
    @Test
    public void openDirectionsAsksForAPlaceByCoordinatesOrAddress() throws Exception {
        Dart.call(activity, "device", "openDirections", Map.of("lat", 52.5, "lng", 13.4, "label", "Cafe"));
        assertEquals("geo:0,0?q=52.5%2C13.4(Cafe)", started().getDataString());
        Dart.call(activity, "device", "openDirections", Map.of("label", "Cafe", "address", "Main St 1"));
        assertEquals("geo:0,0?q=" + Uri.encode("Cafe, Main St 1"), started().getDataString());
    }

    /**
     * endMs is given as an int but must still arrive as the long extra endTime 2000, so the
     * handler has to accept either number type.
     */
    @Test
    public void addToCalendarOpensANewEvent() throws Exception {
        assertEquals(true, Dart.call(activity, "device", "addToCalendar",
                Map.of("title", "Dinner", "beginMs", 1000L, "endMs", 2000, "location", "Home")).value);
        Intent event = started();
        assertEquals("Dinner", event.getStringExtra("title"));
        assertEquals(1000L, event.getLongExtra("beginTime", 0));
        assertEquals(2000L, event.getLongExtra("endTime", 0));
        assertEquals("Home", event.getStringExtra("eventLocation"));
    }

    /**
     * dark true must select the LaunchThemeDark splash theme on the activity's splash screen.
     */
    @Test
    public void setLaunchThemeSetsTheSplashTheme() throws Exception {
        assertEquals(true, Dart.call(activity, "device", "setLaunchTheme", Map.of("dark", true)).value);
        assertEquals(com.talronia.yup_for_it.next.R.style.LaunchThemeDark,
                ((RoboSplashScreen) activity.getSplashScreen()).getSplashScreenTheme());
    }

    /**
     * openSms reduces "(555) 010-1234" to smsto:5550101234 and passes the text as sms_body.
     * composeSms turns "+1 555" into smsto:+1555 and answers "opened". "none" has no digits, so it
     * answers "unavailable" and starts nothing.
     */
    @Test
    public void smsOpensWithTheNumberDigitsOnly() throws Exception {
        assertEquals(true, Dart.call(activity, "device", "openSms", Map.of("phone", "(555) 010-1234", "text", "Hi")).value);
        Intent sms = started();
        assertEquals("smsto:5550101234", sms.getDataString());
        assertEquals("Hi", sms.getStringExtra("sms_body"));
        assertEquals("opened", Dart.call(activity, "device", "composeSms", Map.of("phone", "+1 555")).value);
        assertEquals("smsto:+1555", started().getDataString());
        assertEquals("unavailable", Dart.call(activity, "device", "composeSms", Map.of("phone", "none")).value);
        assertNull(started());
    }

    /**
     * Numbers without digits are dropped and the rest are joined with ";" by default, but with ","
     * under the manufacturer the test sets. With no usable number left, the call answers false.
     */
    @Test
    public void openSmsManyJoinsTheNumbersForTheMaker() throws Exception {
        List<String> phones = Arrays.asList("+1 555", "n/a", "(2) 3");
        assertEquals(true, Dart.call(activity, "device", "openSmsMany", Map.of("phones", phones, "text", "Hi")).value);
        assertEquals("smsto:+1555;23", started().getDataString());
        ShadowBuild.setManufacturer("Samsung");
        Dart.call(activity, "device", "openSmsMany", Map.of("phones", phones));
        assertEquals("smsto:+1555,23", started().getDataString());
        assertEquals(false, Dart.call(activity, "device", "openSmsMany", Map.of("phones", List.of("n/a"))).value);
    }

    /**
     * Blank text is refused. Plain text goes to the com.whatsapp package as EXTRA_TEXT. With a
     * phone it becomes a wa.me link of the digits and the encoded text. An existing image becomes
     * a PNG share through the ".invitefiles" provider with a jid built from the digits, and a
     * missing image answers false.
     */
    @Test
    public void shareWhatsAppSharesTextAChatOrAnImage() throws Exception {
        assertEquals(false, Dart.call(activity, "device", "shareWhatsApp", Map.of("text", " ")).value);
        assertEquals(true, Dart.call(activity, "device", "shareWhatsApp", Map.of("text", "Join")).value);
        Intent text = started();
        assertEquals("com.whatsapp", text.getPackage());
        assertEquals("Join", text.getStringExtra(Intent.EXTRA_TEXT));

        Dart.call(activity, "device", "shareWhatsApp", Map.of("text", "Join us", "phone", "+44 20"));
        assertEquals("https://wa.me/4420?text=Join%20us", started().getDataString());

        // Written under filesDir so that the file exists. It is shared through the app's own
        // provider rather than as a file URI.
        File image = new File(activity.getFilesDir(), "invite.png");
        Files.write(image.toPath(), new byte[]{1});
        Dart.call(activity, "device", "shareWhatsApp", Map.of("text", "Join", "phone", "+44 20", "image", image.getPath()));
        Intent shared = started();
        assertEquals("image/png", shared.getType());
        assertEquals(activity.getPackageName() + ".invitefiles", ((Uri) shared.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        assertEquals("4420@s.whatsapp.net", shared.getStringExtra("jid"));
        assertEquals(false, Dart.call(activity, "device", "shareWhatsApp",
                Map.of("text", "Join", "image", new File(activity.getFilesDir(), "gone.png").getPath())).value);
    }

    /**
     * Starts pickContact and checks that the picker asks for phone rows. It then stubs a cursor of
     * display_name and data1 at a row URI and returns that URI as the result. The URI ends in the
     * number's length, for example data/8 for "555 0100".
     */
    private Dart pickContact(String name, String number) throws Exception {
        Dart pick = Dart.call(activity, "device", "pickContact", null);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, picker.getData());
        Uri row = Uri.parse("content://com.android.contacts/data/" + number.length());
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList("display_name", "data1"));
        cursor.setResults(new Object[][]{{name, number}});
        shadowOf(activity.getContentResolver()).setCursor(row, cursor);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(row));
        return pick;
    }

    /**
     * A blank number makes the answer null instead of a map.
     */
    @Test
    public void pickContactAnswersThePickedNameAndNumber() throws Exception {
        assertEquals(Map.of("name", "Ana", "number", "555 0100"), pickContact("Ana", "555 0100").value);
        assertNull(pickContact("Ben", " ").value);
    }

    /**
     * A second pickContact within two seconds is answered null at once while the first stays open.
     * After the looper moves three seconds on, a new pickContact settles the first one.
     */
    @Test
    public void pickContactTwiceWithinTwoSecondsAnswersTheSecondNull() throws Exception {
        Dart first = Dart.call(activity, "device", "pickContact", null);
        Dart second = Dart.call(activity, "device", "pickContact", null);
        assertTrue(second.answered);
        assertNull(second.value);
        assertFalse(first.answered);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dart.call(activity, "device", "pickContact", null);
        assertTrue(first.answered);
    }

    /**
     * Picks a stubbed document of the given bytes with limit maxBytes. Reading happens on a worker
     * thread, so it polls up to 500 times at 10 ms, idling the main looper each time so the posted
     * answer lands. It fails if no answer arrives within about five seconds.
     */
    private Dart pickFile(int resultCode, byte[] bytes, long maxBytes) throws Exception {
        Dart pick = Dart.call(activity, "device", "pickFile", Map.of("types", List.of("image/png"), "maxBytes", maxBytes));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertArrayEquals(new String[]{"image/png"}, picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        // The URI ends in the byte count, so each call stubs its own document.
        Uri document = Uri.parse("content://docs/" + bytes.length);
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(List.of("_display_name"));
        cursor.setResults(new Object[][]{{"photo.png"}});
        shadowOf(activity.getContentResolver()).setCursor(document, cursor);
        shadowOf(activity.getContentResolver()).registerInputStream(document, new ByteArrayInputStream(bytes));
        shadowOf(activity).receiveResult(picker, resultCode, new Intent().setData(document));
        for (int i = 0; i < 500 && !pick.answered; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(pick.answered);
        return pick;
    }

    /**
     * Exactly the limit passes: 3 bytes with maxBytes 3 give the name and bytes. 4 bytes give
     * null, and so does a cancelled pick.
     */
    @Test
    public void pickFileAnswersTheDocumentUpToItsLimit() throws Exception {
        Map<?, ?> picked = (Map<?, ?>) pickFile(Activity.RESULT_OK, new byte[]{1, 2, 3}, 3).value;
        assertEquals("photo.png", picked.get("name"));
        assertArrayEquals(new byte[]{1, 2, 3}, (byte[]) picked.get("bytes"));
        assertNull(pickFile(Activity.RESULT_OK, new byte[]{1, 2, 3, 4}, 3).value);
        assertNull(pickFile(Activity.RESULT_CANCELED, new byte[]{1}, 3).value);
    }
}
