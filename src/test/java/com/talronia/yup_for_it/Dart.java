/*
 * Stands in for the Dart side of a method channel in tests. call looks up the named channel on the
 * activity, invokes its handler directly with a new x01 of method and arguments, runs pending
 * main-looper work and returns the recorder. The recorder notes whether and how it was answered,
 * so a test can tell a pending call from one answered with null.
 */
package com.talronia.yup_for_it;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.Arrays;

import unnamed.g11;
import unnamed.x01;

/** Plays the Dart side: sends a call over one of the app's channels and keeps the answer. */
final class Dart implements g11 {
    boolean answered;
    boolean notImplemented;
    Object value;

    static Dart call(MainActivity activity, String channel, String method, Object arguments) throws IOException {
        Dart answer = new Dart();
        activity.channels.get("com.talronia.yup_for_it/" + channel).handler.onMethodCall(new x01(method, arguments), answer);
        // Idling lets answers posted to the main thread arrive before the test reads them; answers
        // from worker threads may still be pending afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    @Override
    public void success(Object result) {
        answered = true;
        value = result;
    }

    @Override
    public void notImplemented() {
        answered = true;
        notImplemented = true;
    }

    @Override
    public String toString() {
        if (!answered) {
            return "(no answer yet)";
        }
        if (notImplemented) {
            return "notImplemented";
        }
        // Byte arrays are printed by their content, so a failing assertion shows readable values.
        return value instanceof byte[] ? Arrays.toString((byte[]) value) : String.valueOf(value);
    }
}
