/*
 * Handles the "start" method for SMS user consent. The first start registers a kind-0 b7 receiver
 * for SMS_RETRIEVED, and later starts reuse it. Every start asks Play services for a consent
 * prompt and answers null at once; the message itself arrives later through the receiver and
 * MainActivity. b unregisters the receiver and clears it, so the next start registers a fresh one.
 */
package unnamed;

import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.talronia.yup_for_it.MainActivity;

import kotlin.jvm.internal.Intrinsics;

/** SMS user consent: start listens for SMS_RETRIEVED; MainActivity sends the consented message to Dart. */
public final class cu1 implements j11.MethodCallHandler {
    public final MainActivity activity;
    public final j11 b;
    public b7 receiver;

    public cu1(MainActivity activity, j11 b) {
        this.activity = activity;
        this.b = b;
        b.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(x01 call, g11 result) {
        if (!Intrinsics.areEqual(call.a, "start")) {
            result.notImplemented();
            return;
        }
        // Guarded so that repeated starts keep a single registration; ConsentTest expects exactly
        // one receiver after two starts.
        if (receiver == null) {
            receiver = new b7(0, this);
            // Exported: Play services sends the broadcast, holding the SEND permission.
            ContextCompat.registerReceiver(activity, receiver,
                    new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"),
                    "com.google.android.gms.auth.api.phone.permission.SEND", null, ContextCompat.RECEIVER_EXPORTED);
        }
        SmsRetriever.getClient(activity).startSmsUserConsent(null);
        // The answer does not wait for any SMS to arrive.
        result.success(null);
    }

    public void b() {
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
