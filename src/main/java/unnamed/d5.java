/*
 * Handles "requestConsent" by keeping the call's result in u and starting the system
 * screen-capture consent screen as request 4219; MainActivity later answers u. If no activity can
 * show that screen, u is cleared and the caller gets "failed" at once. l detaches the handler and
 * drops any pending result.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.media.projection.MediaProjectionManager;

import com.talronia.yup_for_it.MainActivity;

import kotlin.jvm.internal.Intrinsics;

/** Screen-share consent: requestConsent starts the system's consent screen; MainActivity answers result 4219. */
public final class d5 implements j11.MethodCallHandler {
    public final MainActivity activity;
    public final j11 channel;
    // The pending requestConsent result.
    public Object u;

    public d5(MainActivity activity, j11 channel) {
        this.activity = activity;
        this.channel = channel;
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(x01 call, g11 result) {
        if (!Intrinsics.areEqual(call.a, "requestConsent")) {
            result.notImplemented();
            return;
        }
        // Stored before the launch so that the result arriving for 4219 has a caller to answer.
        u = result;
        try {
            MediaProjectionManager manager = activity.getSystemService(MediaProjectionManager.class);
            activity.startActivityForResult(manager.createScreenCaptureIntent(), 4219);
        } catch (ActivityNotFoundException e) {
            u = null;
            result.success("failed");
        }
    }

    public void l() {
        channel.setMethodCallHandler(null);
        u = null;
    }
}
