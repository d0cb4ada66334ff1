/*
 * Handles two kinds of broadcast, chosen by kind. Kind 0 takes the consent intent out of an
 * SMS_RETRIEVED broadcast and launches it from cu1's activity as request 4220. Kind 1 passes a PiP
 * button's "action" extra to MainActivity's eventSink as a "pipAction" event.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talronia.yup_for_it.MainActivity;

import java.util.Collections;

/** The minifier's merged receivers: kind 0 the SMS consent (owner cu1), kind 1 the PiP buttons (owner MainActivity). */
public final class b7 extends BroadcastReceiver {
    public final int kind;
    public final Object owner;

    public b7(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (kind == 0) {
            Intent consent = intent.getParcelableExtra("com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT");
            // A broadcast without the consent extra is ignored.
            if (consent != null) {
                ((cu1) owner).activity.startActivityForResult(consent, 4220);
            }
            return;
        }
        j11 sink = ((MainActivity) owner).eventSink;
        // With no sink there is nothing to deliver to, and the action is dropped.
        if (sink != null) {
            sink.a("pipAction", Collections.singletonMap("action", intent.getStringExtra("action")), null);
        }
    }
}
