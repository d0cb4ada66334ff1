/*
 * Answers named method calls from the Dart side with platform actions: screen sharing and a call
 * service, showing over the lock screen, picture-in-picture, SMS and WhatsApp, URL, map and
 * calendar intents, contact and file pickers, APK installs and device facts.
 * configureFlutterEngine registers one handler per name suffix, and each static handler switches
 * on call.a, answering unknown names with notImplemented. Pickers and screen-share consent start
 * activities with fixed request codes and keep the waiting result in a field, which
 * onActivityResult matches by code and answers. PiP state written by setPip is read by
 * onUserLeaveHint and buildPipParams, and a button receiver exists only while the window is in
 * PiP.
 */
package com.talronia.yup_for_it;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.Icon;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.speech.SpeechRecognizer;
import android.util.Rational;
import android.view.WindowManager.LayoutParams;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.common.internal.Preconditions;
import com.talronia.yup_for_it.next.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import unnamed.b7;
import unnamed.cu1;
import unnamed.d5;
import unnamed.f80;
import unnamed.f90;
import unnamed.g11;
import unnamed.j11;
import unnamed.m5;
import unnamed.qt;
import unnamed.ua0;
import unnamed.vv0;
import unnamed.wv0;
import unnamed.x01;
import unnamed.x7;
import unnamed.xe2;
import unnamed.yf2;

/**
 * The activity keeps per-request state in its fields between a call that starts an outside
 * activity and the onActivityResult that completes it, so those fields must be cleared before a
 * result is answered to keep it from being answered twice.
 */
public final class MainActivity extends f80 {
    // Schemes that are never handed to an outside app.
    public static final Set blockedSchemes = SetsKt.setOf("file", "content", "javascript", "data", "blob", "about");
    /**
     * Created on first use from a vv0 built with this activity, then shared by the "icon" handler
     * and onStop, which both cast the same object to m5.
     */
    public final Lazy iconSwitcher;
    /**
     * Written only by setPip; onUserLeaveHint enters PiP by hand when it is true, and
     * buildPipParams passes it to setAutoEnterEnabled on API 31 and above.
     */
    public boolean pipEnabled;
    /**
     * Starts true; setPip keeps it true unless "mic" is exactly FALSE, and buildPipParams uses it
     * to pick the mic icon and the "Mute" or "Unmute" title.
     */
    public boolean micOn;
    /**
     * Non-null only while the PiP button receiver is registered; both release paths null it before
     * unregistering so it is never unregistered twice.
     */
    public b7 pipReceiver;
    /**
     * At most one contact pick waits at a time; a newer pick answers an older one with null unless
     * the older one is under 2000 ms old.
     */
    public g11 pendingContactResult;
    /**
     * Uses elapsedRealtime so the 2000 ms window in pickContact is not thrown off when the wall
     * clock changes.
     */
    public long lastContactPickMs;
    /**
     * Nulled in onDestroy, so a pipChanged event arriving after that is dropped instead of sent.
     */
    public j11 eventSink;
    /**
     * Created in configureFlutterEngine and consulted in onActivityResult for request code 4220;
     * onDestroy calls its b() and nulls it.
     */
    public cu1 smsRetriever;
    /**
     * Consulted in onActivityResult for request code 4221, where every path that finds it non-null
     * calls P exactly once.
     */
    public ua0 phoneHint;
    /**
     * Holds the result of the latest pickFile call until request code 4218 comes back; a newer
     * pickFile answers the older one with null first.
     */
    public g11 pendingFileResult;
    /**
     * Byte limit handed to the worker thread in onActivityResult; it is overwritten by every
     * pickFile call and defaults to 10,000,000 when "maxBytes" is missing.
     */
    public long maxFileBytes;
    /**
     * Its u field is read as the pending result for request code 4219 and cleared there; onDestroy
     * calls l() on it and nulls the field.
     */
    public d5 screenShare;

    public MainActivity() {
        // Deferred so the m5 object is built only when the icon handler or onStop first needs it.
        iconSwitcher = LazyKt.lazy(new vv0(this, 0));
        micOn = true;
        // Same 10,000,000-byte default that pickFile uses when no "maxBytes" is given.
        maxFileBytes = 10000000L;
    }

    @Override
    public final void configureFlutterEngine() {
        // Every registered name is this prefix plus a suffix, for example
        // "com.talronia.yup_for_it/call".
        String prefix = "com.talronia.yup_for_it/";
        // The lambdas pass this activity into static handlers, so the handlers reach all state
        // through the activity argument.
        new j11(this, prefix + "call").setMethodCallHandler((call, result) -> handleCallMethod(this, call, result));
        new j11(this, prefix + "onDevice").setMethodCallHandler((call, result) -> handleOnDeviceMethod(this, call, result));
        new j11(this, prefix + "device").setMethodCallHandler((call, result) -> handleDeviceMethod(this, call, result));
        new j11(this, prefix + "lock").setMethodCallHandler((call, result) -> handleLockMethod(this, call, result));
        // Unlike the names above, the lazily built m5 object itself is the handler, so the same
        // instance later serves onStop.
        new j11(this, prefix + "icon").setMethodCallHandler((m5) iconSwitcher.getValue());
        // App-to-Dart only: PiP changes and PiP button presses.
        eventSink = new j11(this, prefix + "events");
        // These three names are not given handlers here; each j11 is handed to the object that
        // owns that feature, and the objects are kept in fields for onActivityResult and
        // onDestroy.
        screenShare = new d5(this, new j11(this, prefix + "screenShare"));
        smsRetriever = new cu1(this, new j11(this, prefix + "sms"));
        phoneHint = new ua0(this, new j11(this, prefix + "phoneHint"));
    }

    /**
     * Dispatches calls for call and lock-screen features; every branch except startScreenShare
     * answers result before returning, and a null or unknown method name falls through to
     * notImplemented.
     */
    public static void handleCallMethod(MainActivity activity, x01 call, g11 result) {
        String method = call.a;
        if (method != null) {
            switch (method) {
                case "startScreenShare": {
                    // The result is not answered here but stored, wrapped in a wv0, on
                    // ScreenShareService.startCallback before the service starts, so the service
                    // side can answer it later.
                    ScreenShareService.startCallback = new wv0(result, 0);
                    try {
                        Intent intent = new Intent(activity, ScreenShareService.class);
                        // API 26 and above require startForegroundService for a service started
                        // from here; older versions use startService.
                        if (Build.VERSION.SDK_INT >= 26) {
                            activity.startForegroundService(intent);
                            return;
                        }
                        activity.startService(intent);
                        return;
                    } catch (Exception e) {
                        // A failed start does not touch result directly; qt.V(false) is called
                        // instead.
                        qt.V(false);
                        return;
                    }
                }
                case "locked": {
                    KeyguardManager keyguard = (KeyguardManager) activity.getSystemService("keyguard");
                    // Reports whether the keyguard is showing right now, which is not the same as
                    // whether the device has a secure lock.
                    result.success(keyguard.isKeyguardLocked());
                    return;
                }
                case "setPip": {
                    // Only an exact Boolean TRUE turns PiP on, while the mic counts as on unless
                    // it is exactly FALSE; for example {"on": true} gives pipEnabled true and
                    // micOn true.
                    boolean on = Intrinsics.areEqual(call.a("on"), Boolean.TRUE);
                    boolean mic = !Intrinsics.areEqual(call.a("mic"), Boolean.FALSE);
                    activity.pipEnabled = on;
                    activity.micOn = mic;
                    // Both fields are stored even on devices without PiP, so later calls of
                    // buildPipParams still see the latest values.
                    if (Build.VERSION.SDK_INT >= 26
                            && activity.getPackageManager().hasSystemFeature("android.software.picture_in_picture")) {
                        // Turning PiP off while already in the PiP window moves the whole task to
                        // the back instead of leaving a floating window.
                        if (!on && activity.isInPictureInPictureMode()) {
                            activity.moveTaskToBack(true);
                        }
                        try {
                            // Re-applying the params refreshes the mic button and the auto-enter
                            // flag to match the new fields; any failure is ignored and the call
                            // still succeeds.
                            activity.setPictureInPictureParams(activity.buildPipParams());
                        } catch (Exception e) {
                        }
                    }
                    result.success(null);
                    return;
                }
                case "unlock": {
                    // Below API 26 nothing is dismissed, but the caller still gets success(null),
                    // so the reply does not tell whether the keyguard went away.
                    if (Build.VERSION.SDK_INT >= 26) {
                        KeyguardManager keyguard = (KeyguardManager) activity.getSystemService("keyguard");
                        keyguard.requestDismissKeyguard(activity, null);
                    }
                    result.success(null);
                    return;
                }
                case "stopScreenShare": {
                    activity.stopService(new Intent(activity, ScreenShareService.class));
                    result.success(null);
                    return;
                }
                case "overLockScreen": {
                    // Only an exact TRUE counts as on; a missing "on" clears all three window
                    // behaviours.
                    boolean on = Intrinsics.areEqual(call.a("on"), Boolean.TRUE);
                    if (Build.VERSION.SDK_INT >= 27) {
                        activity.setShowWhenLocked(on);
                        activity.setTurnScreenOn(on);
                    } else if (on) {
                        // The window-flag form of the two calls above for API 26 and
                        // lower.
                        activity.getWindow().addFlags(LayoutParams.FLAG_SHOW_WHEN_LOCKED | LayoutParams.FLAG_TURN_SCREEN_ON);
                    } else {
                        activity.getWindow().clearFlags(LayoutParams.FLAG_SHOW_WHEN_LOCKED | LayoutParams.FLAG_TURN_SCREEN_ON);
                    }
                    if (on) {
                        // Unlike the lock-screen flags, FLAG_KEEP_SCREEN_ON is set as a
                        // window flag on every API level.
                        activity.getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
                    } else {
                        activity.getWindow().clearFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                    result.success(null);
                    return;
                }
                case "canUseFullScreenIntent": {
                    // Before API 34 there is no such permission, so true is reported.
                    boolean allowed = true;
                    if (Build.VERSION.SDK_INT >= 34) {
                        NotificationManager manager = (NotificationManager) activity.getSystemService("notification");
                        allowed = manager.canUseFullScreenIntent();
                    }
                    result.success(allowed);
                    return;
                }
                case "startCallService": {
                    // A missing title becomes "", so both the notification and the service extras
                    // always get a string.
                    String title = (String) call.a("title");
                    if (title == null) {
                        title = "";
                    }
                    boolean video = Intrinsics.areEqual(call.a("video"), Boolean.TRUE);
                    // While the service is marked running, only its notification (id 23571, built
                    // by x7.k) is reposted with the new title, and the "video" flag is not
                    // applied.
                    if (CallService.running) {
                        // The service is already up: only refresh its notification.
                        NotificationManager manager = (NotificationManager) activity.getSystemService("notification");
                        manager.notify(23571, x7.k(activity, title));
                    } else if (activity.checkSelfPermission("android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
                        try {
                            Intent intent = new Intent(activity, CallService.class).putExtra("title", title)
                                    .putExtra("video", video);
                            if (Build.VERSION.SDK_INT >= 26) {
                                activity.startForegroundService(intent);
                            } else {
                                activity.startService(intent);
                            }
                        } catch (Exception e) {
                        }
                    }
                    result.success(null);
                    return;
                }
                case "stopCallService": {
                    // Clearing the flag before stopService means a startCallService that follows
                    // at once starts the service again instead of only reposting the notification.
                    CallService.running = false;
                    activity.stopService(new Intent(activity, CallService.class));
                    result.success(null);
                    return;
                }
                case "openFullScreenSettings": {
                    // Returns false before API 34 or when no activity handles the settings screen,
                    // and true only when the screen was started.
                    boolean opened = false;
                    if (Build.VERSION.SDK_INT >= 34) {
                        Intent intent = new Intent("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT",
                                Uri.parse("package:" + activity.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        opened = activity.tryStartActivity(intent);
                    }
                    result.success(opened);
                    return;
                }
                default:
                    break;
            }
        }
        result.notImplemented();
    }

    public static void handleOnDeviceMethod(MainActivity activity, x01 call, g11 result) {
        // Reports true only on API 31 and above when the speech recognizer says on-device
        // recognition is available.
        if (Intrinsics.areEqual(call.a, "onDeviceAvailable")) {
            boolean available = Build.VERSION.SDK_INT >= 31
                    && SpeechRecognizer.isOnDeviceRecognitionAvailable(activity.getApplicationContext());
            result.success(available);
            return;
        }
        result.notImplemented();
    }

    /**
     * Dispatches device and outside-app calls; each branch answers result once and returns, and a
     * null or unknown method name falls through to notImplemented.
     */
    public static void handleDeviceMethod(MainActivity activity, x01 call, g11 result) throws IOException {
        String method = call.a;
        if (method != null) {
            switch (method) {
                case "timeZone":
                    // Sends the default zone ID, such as "Europe/Berlin", not an offset.
                    result.success(TimeZone.getDefault().getID());
                    return;
                case "motionBudget": {
                    PowerManager power = (PowerManager) activity.getSystemService("power");
                    ActivityManager activityManager = (ActivityManager) activity.getSystemService("activity");
                    // A missing system service counts as false for that flag, so both keys are
                    // always present in the map.
                    Boolean powerSave = power != null ? power.isPowerSaveMode() : false;
                    Boolean lowRam = activityManager != null ? activityManager.isLowRamDevice() : false;
                    result.success(MapsKt.mapOf(new Pair("powerSave", powerSave), new Pair("lowRam", lowRam)));
                    return;
                }
                case "installUpdate": {
                    // Answers "failed", "permission" or "started"; a missing path becomes "",
                    // which is not a file, so the answer is "failed".
                    String path = (String) call.a("path");
                    if (path == null) {
                        path = "";
                    }
                    // Only an exact FALSE for "ask" skips opening the unknown-sources settings; in
                    // that case "permission" is reported without showing anything.
                    boolean skipAsk = Intrinsics.areEqual(call.a("ask"), Boolean.FALSE);
                    File apk = new File(path);
                    String status = "failed";
                    if (apk.isFile()) {
                        // On API 26 and above without install permission the settings screen is
                        // opened and "permission" is reported; if it cannot be opened the answer
                        // stays "failed".
                        if (Build.VERSION.SDK_INT >= 26 && !activity.getPackageManager().canRequestPackageInstalls()) {
                            if (skipAsk || activity.tryStartActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                                    Uri.parse("package:" + activity.getPackageName())))) {
                                status = "permission";
                            }
                        } else {
                            try {
                                // FileProvider throws IllegalArgumentException for a file outside
                                // the roots configured for the ".updates" authority, which leaves
                                // the answer "failed".
                                Uri apkUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".updates", apk);
                                Intent intent = new Intent("android.intent.action.VIEW")
                                        .setDataAndType(apkUri, "application/vnd.android.package-archive")
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                if (activity.tryStartActivity(intent)) {
                                    status = "started";
                                }
                            } catch (IllegalArgumentException e) {
                            }
                        }
                    }
                    result.success(status);
                    return;
                }
                case "openOutside": {
                    // Returns true only after startActivity returns; any exception, including when
                    // no activity handles the intent, leaves it false.
                    String url = (String) call.a("url");
                    if (url == null) {
                        url = "";
                    }
                    boolean opened = false;
                    try {
                        Intent intent = null;
                        // Case-insensitive check of the first 7 characters, so "INTENT:..." also
                        // takes this path.
                        if (url.regionMatches(true, 0, "intent:", 0, 7)) {
                            // Strip anything that could target a specific or private component.
                            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            // The BROWSABLE category limits the match to activities that accept
                            // links from a browser.
                            intent.addCategory("android.intent.category.BROWSABLE");
                            intent.setComponent(null);
                            intent.setSelector(null);
                            // Clearing flags drops any that the URI carried, such as URI grant
                            // flags.
                            intent.setFlags(0);
                        } else {
                            Uri parsed = Uri.parse(url);
                            String scheme = parsed.getScheme();
                            if (scheme != null && !blockedSchemes.contains(scheme.toLowerCase(Locale.ROOT))) {
                                intent = new Intent("android.intent.action.VIEW", parsed)
                                        .addCategory("android.intent.category.BROWSABLE");
                            }
                        }
                        if (intent != null) {
                            String dataScheme = null;
                            Uri target = intent.getData();
                            if (target != null) {
                                String scheme = target.getScheme();
                                if (scheme != null) {
                                    dataScheme = scheme.toLowerCase(Locale.ROOT);
                                }
                            }
                            // The data scheme is checked again here because an intent: URI can
                            // carry data with a blocked scheme; an intent without data passes.
                            if (dataScheme == null || !blockedSchemes.contains(dataScheme)) {
                                // startActivity is used instead of tryStartActivity so that every
                                // failure, not only ActivityNotFoundException, lands in the catch
                                // below.
                                activity.startActivity(intent);
                                opened = true;
                            }
                        }
                    } catch (Exception e) {
                    }
                    result.success(opened);
                    return;
                }
                case "pickContact": {
                    g11 previous = activity.pendingContactResult;
                    if (previous != null) {
                        // A repeat within 2000 ms gets null and the older pick keeps waiting;
                        // after that the older result gets null and is replaced. For example,
                        // picks at 10,000 and 11,500 ms answer the second with null, but a second
                        // pick at 12,500 ms answers the first.
                        if (SystemClock.elapsedRealtime() - activity.lastContactPickMs < 2000L) {
                            result.success(null);
                            return;
                        }
                        previous.success(null);
                    }
                    activity.pendingContactResult = result;
                    activity.lastContactPickMs = SystemClock.elapsedRealtime();
                    try {
                        // Picks from phone-number rows, so the returned URI points at one number;
                        // request code 4217 is handled in onActivityResult.
                        activity.startActivityForResult(new Intent("android.intent.action.PICK",
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 4217);
                        return;
                    } catch (ActivityNotFoundException e) {
                        // With no picker installed the field is cleared before answering, so a
                        // later pick does not answer this result again.
                        activity.pendingContactResult = null;
                        result.success(null);
                        return;
                    }
                }
                case "openSms": {
                    String phone = (String) call.a("phone");
                    String text = (String) call.a("text");
                    // Answers the boolean from sendSms; composeSms below sends strings for the
                    // same outcome instead.
                    result.success(activity.sendSms(phone == null ? "" : phone, text != null ? text : ""));
                    return;
                }
                case "openUrl": {
                    String url = (String) call.a("url");
                    if (url == null) {
                        url = "";
                    }
                    boolean inApp = Intrinsics.areEqual(call.a("inApp"), Boolean.TRUE);
                    boolean opened = false;
                    Uri uri = Uri.parse(url);
                    // The scheme is compared exactly, so only lower-case "http" or "https" is
                    // opened; any other URL gets false without trying.
                    if (Intrinsics.areEqual(uri.getScheme(), "http") || Intrinsics.areEqual(uri.getScheme(), "https")) {
                        Intent intent = new Intent("android.intent.action.VIEW", uri)
                                .addCategory("android.intent.category.BROWSABLE");
                        if (inApp) {
                            // An empty session extra asks the browser for a custom tab.
                            Bundle bundle = new Bundle();
                            bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                            intent.putExtras(bundle);
                        }
                        opened = activity.tryStartActivity(intent);
                    }
                    result.success(opened);
                    return;
                }
                case "openDirections": {
                    String label = (String) call.a("label");
                    if (label == null) {
                        label = "";
                    }
                    // Coordinates need both values; for example lat 1.5, lng 2.5 and label "Cafe"
                    // give "1.5,2.5(Cafe)", which is encoded into a geo: query.
                    Double lat = (Double) call.a("lat");
                    Double lng = (Double) call.a("lng");
                    String address = (String) call.a("address");
                    String query = lat != null && lng != null ? lat + "," + lng + "(" + label + ")"
                            : CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{label, address}), ", ", "", "", -1, "...", null);
                    result.success(activity.tryStartActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("geo:0,0?q=" + Uri.encode(query)))));
                    return;
                }
                case "apkPath":
                    // Path of the installed base APK of this app.
                    result.success(activity.getApplicationInfo().sourceDir);
                    return;
                case "pickFile": {
                    List types = (List) call.a("types");
                    if (types == null) {
                        types = CollectionsKt.emptyList();
                    }
                    Number maxBytes = (Number) call.a("maxBytes");
                    long limit = maxBytes != null ? maxBytes.longValue() : 10000000L;
                    // Unlike pickContact there is no time window: any waiting file result is
                    // answered with null and replaced at once.
                    g11 previous = activity.pendingFileResult;
                    if (previous != null) {
                        previous.success(null);
                    }
                    activity.pendingFileResult = result;
                    activity.maxFileBytes = limit;
                    try {
                        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                        intent.addCategory("android.intent.category.OPENABLE");
                        intent.setType("*/*");
                        if (!types.isEmpty()) {
                            intent.putExtra("android.intent.extra.MIME_TYPES", (String[]) types.toArray(new String[0]));
                        }
                        // The picked file is handled in onActivityResult under request code 4218.
                        activity.startActivityForResult(intent, 4218);
                        return;
                    } catch (ActivityNotFoundException e) {
                        activity.pendingFileResult = null;
                        result.success(null);
                        return;
                    }
                }
                case "composeSms": {
                    String phone = (String) call.a("phone");
                    String text = (String) call.a("text");
                    // Same cleanup as openSms, but the answer is "opened" or "unavailable".
                    result.success(activity.sendSms(phone == null ? "" : phone, text != null ? text : "")
                            ? "opened" : "unavailable");
                    return;
                }
                case "addToCalendar": {
                    String title = (String) call.a("title");
                    if (title == null) {
                        title = "";
                    }
                    Number begin = (Number) call.a("beginMs");
                    // Missing times become 0, the epoch, since the extras take milliseconds since
                    // 1970 UTC.
                    long beginMs = begin != null ? begin.longValue() : 0L;
                    Number end = (Number) call.a("endMs");
                    long endMs = end != null ? end.longValue() : 0L;
                    String location = (String) call.a("location");
                    // Opens the calendar app's insert screen with the fields filled in; nothing is
                    // written until the user saves there.
                    Intent intent = new Intent("android.intent.action.INSERT")
                            .setDataAndType(CalendarContract.Events.CONTENT_URI, "vnd.android.cursor.dir/event")
                            .putExtra("title", title).putExtra("beginTime", beginMs).putExtra("endTime", endMs);
                    if (location != null) {
                        intent.putExtra("eventLocation", location);
                    }
                    result.success(activity.tryStartActivity(intent));
                    return;
                }
                case "setLaunchTheme": {
                    boolean dark = Intrinsics.areEqual(call.a("dark"), Boolean.TRUE);
                    boolean applied = true;
                    // Below API 33 nothing changes and false is returned; from 33 on, the chosen
                    // style applies to later launches of the splash screen.
                    if (Build.VERSION.SDK_INT < 33) {
                        applied = false;
                    } else {
                        activity.getSplashScreen()
                                .setSplashScreenTheme(dark ? R.style.LaunchThemeDark : R.style.LaunchTheme);
                    }
                    result.success(applied);
                    return;
                }
                case "network": {
                    ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService("connectivity");
                    Map network;
                    // Without the connectivity service the map has only "dataSaver", with no
                    // "unmetered" key.
                    if (connectivity == null) {
                        network = Collections.singletonMap("dataSaver", Boolean.FALSE);
                    } else {
                        // Only the ENABLED status counts as data saver on; the whitelisted and
                        // disabled states both give false.
                        Boolean dataSaver = connectivity.getRestrictBackgroundStatus()
                                == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
                        Boolean unmetered = !connectivity.isActiveNetworkMetered();
                        network = MapsKt.mapOf(new Pair("unmetered", unmetered), new Pair("dataSaver", dataSaver));
                    }
                    result.success(network);
                    return;
                }
                case "shareWhatsApp": {
                    String text = (String) call.a("text");
                    if (text == null) {
                        text = "";
                    }
                    String phone = (String) call.a("phone");
                    String videoPath = (String) call.a("video");
                    String imagePath = (String) call.a("image");
                    boolean shared = false;
                    // Blank text ends the call with false, whether or not a phone number or
                    // attachment was passed.
                    if (!StringsKt.isBlank(text)) {
                        String phoneText = phone != null ? phone : "";
                        StringBuilder builder = new StringBuilder();
                        // Only digits are kept, and '+' is dropped as well, so "+1 (555) 010"
                        // becomes "1555010".
                        for (int i = 0; i < phoneText.length(); i++) {
                            char c = phoneText.charAt(i);
                            if (Character.isDigit(c)) {
                                builder.append(c);
                            }
                        }
                        String digits = builder.toString();
                        File video = null;
                        if (videoPath != null) {
                            File candidate = new File(videoPath);
                            // A path counts only if it names an existing, non-empty file.
                            if (candidate.isFile() && candidate.length() > 0L) {
                                video = candidate;
                            }
                        }
                        File image = null;
                        if (imagePath != null) {
                            File candidate = new File(imagePath);
                            if (candidate.isFile() && candidate.length() > 0L) {
                                image = candidate;
                            }
                        }
                        // A usable video wins over the image.
                        File attachment = video != null ? video : image;
                        Uri attachmentUri = null;
                        if (attachment != null) {
                            try {
                                // Files outside the roots for the ".invitefiles" authority make
                                // FileProvider throw, which leaves the URI null.
                                attachmentUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".invitefiles", attachment);
                            } catch (IllegalArgumentException e) {
                            }
                        }
                        // When an image was asked for but no video is usable and no URI could be
                        // made, nothing is tried and false is returned; if no image was asked for,
                        // text-only sharing goes ahead.
                        if (imagePath == null || video != null || attachmentUri != null) {
                            // The two package names are tried in order, stopping at the first one
                            // that starts.
                            Iterator iterator = CollectionsKt.listOf("com.whatsapp", "com.whatsapp.w4b").iterator();
                            while (iterator.hasNext()) {
                                String packageName = (String) iterator.next();
                                Intent intent;
                                if (attachmentUri != null) {
                                    intent = new Intent("android.intent.action.SEND")
                                            .setType(video != null ? "video/mp4" : "image/png")
                                            .putExtra("android.intent.extra.STREAM", attachmentUri)
                                            .putExtra("android.intent.extra.TEXT", text).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    // The recipient extra is added only when there are digits; the
                                    // text rides in EXTRA_TEXT beside the attachment.
                                    if (digits.length() > 0) {
                                        intent.putExtra("jid", digits.concat("@s.whatsapp.net"));
                                    }
                                } else if (digits.length() > 0) {
                                    // Without an attachment but with digits, a wa.me link carries
                                    // the encoded text to that number.
                                    intent = new Intent("android.intent.action.VIEW",
                                            Uri.parse("https://wa.me/" + digits + "?text=" + Uri.encode(text)));
                                } else {
                                    intent = new Intent("android.intent.action.SEND").setType("text/plain")
                                            .putExtra("android.intent.extra.TEXT", text);
                                }
                                // Pinning the package means a device without that app fails in
                                // tryStartActivity and the loop moves on to the next name.
                                intent.setPackage(packageName);
                                if (activity.tryStartActivity(intent)) {
                                    shared = true;
                                    break;
                                }
                            }
                        }
                    }
                    result.success(shared);
                    return;
                }
                case "openSmsMany": {
                    List phones = (List) call.a("phones");
                    if (phones == null) {
                        phones = CollectionsKt.emptyList();
                    }
                    String text = (String) call.a("text");
                    if (text == null) {
                        text = "";
                    }
                    ArrayList<String> cleaned = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(phones, 10));
                    // Each entry keeps its digits and '+'; for example ["+1 555", "n/a"] becomes
                    // ["+1555", ""].
                    for (String phone : (List<String>) phones) {
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < phone.length(); i++) {
                            char c = phone.charAt(i);
                            if (Character.isDigit(c) || c == '+') {
                                builder.append(c);
                            }
                        }
                        cleaned.add(builder.toString());
                    }
                    ArrayList<String> numbers = new ArrayList<>();
                    for (String number : cleaned) {
                        // Entries left empty by the cleanup are dropped, and if none remain no
                        // intent is started and false is returned.
                        if (number.length() > 0) {
                            numbers.add(number);
                        }
                    }
                    boolean opened = false;
                    if (!numbers.isEmpty()) {
                        String manufacturer = Build.MANUFACTURER;
                        boolean samsung = manufacturer != null && manufacturer.equalsIgnoreCase("samsung");
                        // Samsung messaging expects commas between recipients, others semicolons.
                        String separator = samsung ? "," : ";";
                        // For example, two numbers give "smsto:+1555;+1666" on most devices and
                        // "smsto:+1555,+1666" on Samsung.
                        Intent intent = new Intent("android.intent.action.SENDTO",
                                Uri.parse("smsto:".concat(CollectionsKt.joinToString(numbers, separator, "", "", -1, "...", null))))
                                .putExtra("sms_body", text);
                        opened = activity.tryStartActivity(intent);
                    }
                    result.success(opened);
                    return;
                }
                default:
                    break;
            }
        }
        result.notImplemented();
    }

    /**
     * "unlock" and "release" both stop showing over the lock screen and turning the screen on;
     * only "unlock" also asks to dismiss a locked keyguard. FLAG_KEEP_SCREEN_ON is left as
     * overLockScreen set it, and both answer TRUE.
     */
    public static void handleLockMethod(MainActivity activity, x01 call, g11 result) {
        String method = call.a;
        if (Intrinsics.areEqual(method, "unlock")) {
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 27) {
                activity.setShowWhenLocked(false);
                activity.setTurnScreenOn(false);
            } else {
                activity.getWindow().clearFlags(LayoutParams.FLAG_SHOW_WHEN_LOCKED | LayoutParams.FLAG_TURN_SCREEN_ON);
            }
            KeyguardManager keyguard = activity.getSystemService(KeyguardManager.class);
            // Dismissing is asked for only when the keyguard is actually locked, and only on API
            // 26 and above where the call exists.
            if (sdk >= 26 && keyguard != null && keyguard.isKeyguardLocked()) {
                keyguard.requestDismissKeyguard(activity, null);
            }
            result.success(Boolean.TRUE);
            return;
        }
        if (Intrinsics.areEqual(method, "release")) {
            if (Build.VERSION.SDK_INT >= 27) {
                activity.setShowWhenLocked(false);
                activity.setTurnScreenOn(false);
            } else {
                activity.getWindow().clearFlags(LayoutParams.FLAG_SHOW_WHEN_LOCKED | LayoutParams.FLAG_TURN_SCREEN_ON);
            }
            result.success(Boolean.TRUE);
            return;
        }
        result.notImplemented();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 4219) {
            d5 controller = screenShare;
            if (controller != null) {
                g11 pending = (g11) controller.u;
                if (pending != null) {
                    controller.u = null;
                    // RESULT_OK maps to "accepted", RESULT_CANCELED maps to
                    // "declined", and any other code maps to "failed". Clearing u first means the
                    // result is answered only once.
                    pending.success(resultCode != RESULT_OK ? resultCode != RESULT_CANCELED ? "failed" : "declined" : "accepted");
                    return;
                }
            }
        } else if (requestCode == 4220) {
            cu1 retriever = smsRetriever;
            // Only RESULT_OK with a non-blank message is passed on as "message"; any other outcome
            // sends nothing.
            if (retriever != null && resultCode == RESULT_OK) {
                String message = data != null
                        ? data.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE")
                        : null;
                if (message != null && !StringsKt.isBlank(message)) {
                    retriever.b.a("message", message, null);
                    return;
                }
            }
        } else if (requestCode == 4221) {
            ua0 hint = phoneHint;
            if (hint != null) {
                if (resultCode == RESULT_OK && data != null) {
                    String phoneNumber = null;
                    try {
                        Activity hintActivity = (Activity) hint.r;
                        Preconditions.checkNotNull(hintActivity);
                        new xe2(hintActivity, new yf2());
                        // A failed extraction is caught and leaves the number null, so P still
                        // runs once, with null.
                        phoneNumber = xe2.f(data);
                    } catch (Exception e) {
                    }
                    hint.P(phoneNumber);
                    return;
                }
                hint.P(null);
                return;
            }
        } else if (requestCode == 4218) {
            g11 pending = pendingFileResult;
            if (pending != null) {
                // The field is cleared before the result is used, so a pickFile arriving meanwhile
                // cannot answer this result as well.
                pendingFileResult = null;
                Uri uri = data != null ? data.getData() : null;
                if (resultCode == RESULT_OK && uri != null) {
                    // Reading the picked document is left to a new thread running an f90 built
                    // from the URI, the byte limit stored by pickFile and the result.
                    new Thread(new f90(this, uri, maxFileBytes, pending)).start();
                    return;
                }
                // A cancelled picker or a missing URI answers null at once.
                pending.success(null);
                return;
            }
        } else {
            // Any code not listed above belongs to the superclass.
            if (requestCode != 4217) {
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
            g11 pending = pendingContactResult;
            if (pending != null) {
                pendingContactResult = null;
                Uri uri = data != null ? data.getData() : null;
                Map contact = null;
                if (resultCode == RESULT_OK && uri != null) {
                    // Column 0 is the display name and column 1 the number, matching the getString
                    // indexes below.
                    String[] projection = {"display_name", "data1"};
                    try {
                        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
                        if (cursor != null) {
                            Map found;
                            try {
                                found = null;
                                // Only the first row is read; a blank number gives null even when
                                // a name is present.
                                if (cursor.moveToFirst()) {
                                    String number = cursor.getString(1);
                                    if (number == null) {
                                        number = "";
                                    }
                                    if (!StringsKt.isBlank(number)) {
                                        String name = cursor.getString(0);
                                        found = MapsKt.mapOf(new Pair("name", name != null ? name : ""), new Pair("number", number));
                                    }
                                }
                            } catch (Throwable t) {
                                // On failure the cursor is closed before the error is rethrown,
                                // and the outer catch turns it into a null contact; on success it
                                // is closed below.
                                CloseableKt.closeFinally(cursor, t);
                                throw t;
                            }
                            cursor.close();
                            contact = found;
                        }
                    } catch (Exception e) {
                    }
                }
                // The waiting result is always answered once, with the name and number map or with
                // null.
                pending.success(contact);
                return;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A notification intent that launches the activity is handled here; onNewIntent handles
        // those that arrive while it already exists.
        handleIntent(this.getIntent());
    }

    @Override
    public final void onDestroy() {
        b7 receiver = pipReceiver;
        if (receiver != null) {
            pipReceiver = null;
            try {
                // An IllegalArgumentException from unregistering is ignored.
                this.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
            }
        }
        // Clears a static listener on CallService that this activity does not set here.
        CallService.eventListener = null;
        eventSink = null;
        d5 controller = screenShare;
        if (controller != null) {
            controller.l();
        }
        screenShare = null;
        cu1 retriever = smsRetriever;
        if (retriever != null) {
            retriever.b();
        }
        smsRetriever = null;
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean inPip, Configuration newConfig) {
        super.onPictureInPictureModeChanged(inPip, newConfig);
        b7 previous = pipReceiver;
        if (inPip) {
            if (previous == null) {
                b7 receiver = new b7(1, this);
                // RECEIVER_NOT_EXPORTED keeps other apps from delivering to it; createPipAction
                // also pins the broadcast to this package.
                ContextCompat.registerReceiver(this, receiver, new IntentFilter("com.talronia.yup_for_it.PIP_BUTTON"), null, null,
                        ContextCompat.RECEIVER_NOT_EXPORTED);
                pipReceiver = receiver;
            }
        } else if (previous != null) {
            pipReceiver = null;
            try {
                this.unregisterReceiver(previous);
            } catch (IllegalArgumentException ignored) {
            }
        }
        j11 sink = eventSink;
        if (sink != null) {
            sink.a("pipChanged", Collections.singletonMap("on", inPip), null);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // A rotation or other configuration change also stops the activity, and this check keeps
        // the icon from being switched then.
        if (!isChangingConfigurations()) {
            // Apply the launcher icon chosen while the app was in front.
            m5 switcher = (m5) iconSwitcher.getValue();
            String pendingAlias = switcher.b;
            Context context = switcher.a;
            if (pendingAlias != null) {
                // The alias is taken and cleared first, so it is applied only once even if onStop
                // runs again.
                switcher.b = null;
                if (!switcher.b(pendingAlias)) {
                    // The chosen alias is enabled before any other is disabled, so there is
                    // never a moment with no launcher entry.
                    context.getPackageManager().setComponentEnabledSetting(switcher.a(pendingAlias),
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                }
                // Walks every key of m5.c and disables each alias other than the chosen one for
                // which switcher.b returns true.
                for (Object key : m5.c.keySet()) {
                    String alias = (String) key;
                    if (!alias.equals(pendingAlias) && switcher.b(alias)) {
                        context.getPackageManager().setComponentEnabledSetting(switcher.a(alias),
                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                    }
                }
            }
        }
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (pipEnabled) {
            int sdk = Build.VERSION.SDK_INT;
            // From API 31 on, auto-enter handles this.
            if (sdk >= 26 && getPackageManager().hasSystemFeature("android.software.picture_in_picture") && sdk < 31) {
                try {
                    enterPictureInPictureMode(buildPipParams());
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Keeps digits and '+', so "+1 (555) 010-0000" becomes "smsto:+15550100000"; an empty result
     * returns false without starting anything, and otherwise the answer comes from
     * tryStartActivity.
     */
    public final boolean sendSms(String phone, String text) throws IOException {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < phone.length(); i++) {
            char c = phone.charAt(i);
            if (Character.isDigit(c) || c == '+') {
                builder.append(c);
            }
        }
        String number = builder.toString();
        if (number.length() == 0) {
            return false;
        }
        Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:" + number)).putExtra("sms_body", text);
        return this.tryStartActivity(intent);
    }

    public final RemoteAction createPipAction(int iconRes, int requestCode, String action, String title) {
        // Setting the package makes the broadcast reach only this app, where the PiP receiver
        // reads the "action" extra.
        Intent intent = new Intent("com.talronia.yup_for_it.PIP_BUTTON").setPackage(this.getPackageName()).putExtra("action", action);
        // The distinct request codes keep the mic and end intents apart, since extras alone don't make
        // PendingIntents distinct.
        PendingIntent pending = PendingIntent.getBroadcast(this, requestCode, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // The title is used both as the button title and as its content description.
        return new RemoteAction(Icon.createWithResource(this, iconRes), title, title, pending);
    }

    public final PictureInPictureParams buildPipParams() {
        // Rebuilt on every call, so the mic button shows the current micOn state each time setPip
        // or onUserLeaveHint asks.
        RemoteAction micAction = createPipAction(micOn ? R.drawable.ic_pip_mic : R.drawable.ic_pip_mic_off, 1, "mic", micOn ? "Mute" : "Unmute");
        RemoteAction endAction = createPipAction(R.drawable.ic_pip_call_end, 2, "end", "Hang up");
        // The 9:16 ratio makes a tall portrait window, and the two actions appear in mic-then-end
        // order.
        PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder().setAspectRatio(new Rational(9, 16)).setActions(CollectionsKt.listOf(micAction, endAction));
        // Auto-enter and seamless resize exist only from API 31; below that onUserLeaveHint enters
        // PiP itself.
        if (Build.VERSION.SDK_INT >= 31) {
            builder.setAutoEnterEnabled(this.pipEnabled).setSeamlessResizeEnabled(true);
        }
        return builder.build();
    }

    /**
     * Acts only on intents with a string "payload" extra; all others, and null, are ignored.
     */
    public final void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String payload = intent.getStringExtra("payload");
        if (payload == null) {
            return;
        }
        // For example, a payload "/call/abc" counts, as does any payload containing
        // "|/friend-yups/".
        boolean postCall = StringsKt.contains(payload, "|/friend-yups/", false) || payload.startsWith("/call/");
        // Only notification taps with the action SELECT_NOTIFICATION and such a payload make the
        // window show over the lock screen and turn the screen on; "unlock", "release" or
        // overLockScreen with false undo this.
        if (Intrinsics.areEqual(intent.getAction(), "SELECT_NOTIFICATION") && postCall) {
            if (Build.VERSION.SDK_INT >= 27) {
                this.setShowWhenLocked(true);
                this.setTurnScreenOn(true);
            } else {
                this.getWindow().addFlags(LayoutParams.FLAG_SHOW_WHEN_LOCKED | LayoutParams.FLAG_TURN_SCREEN_ON);
            }
        }
    }

    /**
     * Only ActivityNotFoundException becomes false; any other exception from startActivity reaches
     * the caller.
     */
    public final boolean tryStartActivity(Intent intent) {
        try {
            this.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
