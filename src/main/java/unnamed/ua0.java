/*
 * Handles "request" by keeping the call's result and launching the phone-number hint picker from
 * the activity as request 4221. The picked number comes back through P, which answers the kept
 * result once and clears it. If the picker cannot be sent, the caller gets null straight away.
 */
package unnamed;

import android.app.Activity;
import android.content.IntentSender;

import com.talronia.yup_for_it.MainActivity;

import kotlin.jvm.internal.Intrinsics;

/** Phone-number hint: request starts the picker; MainActivity reads result 4221 and answers through P. */
public final class ua0 implements j11.MethodCallHandler {
    // The activity.
    public final Object r;
    /**
     * Set on each request and null once it is answered, so any later call to P does nothing.
     */
    public g11 pendingResult;

    public ua0(MainActivity activity, j11 channel) {
        this.r = activity;
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(x01 call, g11 result) {
        if (!Intrinsics.areEqual(call.a, "request")) {
            result.notImplemented();
            return;
        }
        pendingResult = result;
        Activity activity = (Activity) r;
        try {
            IntentSender hint = new xe2(activity, new yf2()).getPhoneNumberHintIntent().getIntentSender();
            activity.startIntentSenderForResult(hint, 4221, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            P(null);
        }
    }

    /** Answers the kept request once with the number, or null. */
    public void P(String number) {
        g11 pending = pendingResult;
        if (pending != null) {
            pendingResult = null;
            pending.success(number);
        }
    }
}
