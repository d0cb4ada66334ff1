/*
 * Checks the three consent flows that return through activity results: screen-share consent
 * (request 4219), SMS user consent (4220) and the phone-number hint (4221). Each test calls a
 * channel through the Dart helper, takes the launched request from the shadow activity and feeds a
 * result back. It then checks what the Dart side is answered or sent.
 */
package com.talronia.yup_for_it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    private static final String PHONE_API = "com.google.android.gms.auth.api.phone.";
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /**
     * RESULT_OK, RESULT_CANCELED and any other code, here 7, map to "accepted", "declined" and
     * "failed". Each round makes a new request on the same activity.
     */
    @Test
    public void screenShareConsentAnswersAcceptedDeclinedOrFailed() throws Exception {
        int[] codes = {Activity.RESULT_OK, Activity.RESULT_CANCELED, 7};
        String[] answers = {"accepted", "declined", "failed"};
        for (int i = 0; i < codes.length; i++) {
            Dart consent = Dart.call(activity, "screenShare", "requestConsent", null);
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(4219, started.requestCode);
            shadowOf(activity).receiveResult(started.intent, codes[i], null);
            assertEquals(answers[i], consent.value);
        }
    }

    /**
     * Fakes the Play services side by sending SMS_RETRIEVED with a consent intent inside. It then
     * checks that the registered receiver launched exactly that intent as request 4220.
     */
    private ShadowActivity.IntentForResult receiveSms() {
        Intent consent = new Intent("com.example.CONSENT");
        activity.sendBroadcast(new Intent(PHONE_API + "SMS_RETRIEVED").putExtra(PHONE_API + "EXTRA_CONSENT_INTENT", consent));
        // The broadcast is delivered through the main looper, so the looper must be idled before
        // looking for the launch.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.example.CONSENT", started.intent.getAction());
        assertEquals(4220, started.requestCode);
        return started;
    }

    /**
     * The SEND permission is granted because the receiver accepts the broadcast only from a holder
     * of it, and here the app itself is the sender. Two starts must still leave a single receiver.
     */
    @Test
    public void smsConsentSendsTheMessageToDart() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(PHONE_API + "permission.SEND");
        assertEquals(null, Dart.call(activity, "sms", "start", null).value);
        Dart.call(activity, "sms", "start", null);
        assertEquals(1, shadowOf(activity.getApplication()).getReceiversForIntent(new Intent(PHONE_API + "SMS_RETRIEVED")).size());

        // A consented message reaches Dart on the sms channel as a "message" call carrying its
        // text.
        shadowOf(activity).receiveResult(receiveSms().intent, Activity.RESULT_OK, new Intent().putExtra(PHONE_API + "EXTRA_SMS_MESSAGE", "Code 1234"));
        assertEquals(Arrays.asList("com.talronia.yup_for_it/sms", "message", "Code 1234"),
                Arrays.asList(activity.sentToDart.get(0)));

        // A blank message is not forwarded, so the number of calls sent to Dart stays at one.
        shadowOf(activity).receiveResult(receiveSms().intent, Activity.RESULT_OK, new Intent().putExtra(PHONE_API + "EXTRA_SMS_MESSAGE", " "));
        assertEquals(1, activity.sentToDart.size());
    }

    /**
     * The hint picker is launched as IntentSender request 4221 and the call waits. The
     * "phone_number" extra of an OK result becomes the answer.
     */
    @Test
    public void phoneHintAnswersThePickedNumberOrNull() throws Exception {
        Dart hint = Dart.call(activity, "phoneHint", "request", null);
        assertFalse(hint.answered);
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        assertEquals(4221, request.requestCode);
        activity.onActivityResult(request.requestCode, Activity.RESULT_OK, new Intent().putExtra("phone_number", "+15550100"));
        assertEquals("+15550100", hint.value);

        // A cancelled result with no data still answers, with null.
        hint = Dart.call(activity, "phoneHint", "request", null);
        activity.onActivityResult(4221, Activity.RESULT_CANCELED, null);
        assertNull(hint.value);
        assertEquals(true, hint.answered);
    }
}
