/*
 * Delivers the result of starting the screen-share service to whoever is waiting in
 * ScreenShareService.startCallback.
 */
package unnamed;

import com.talronia.yup_for_it.ScreenShareService;

import kotlin.jvm.functions.Function1;

public final class qt {
    /** Answers the pending startScreenShare, once, with whether the service started. */
    public static void V(boolean started) {
        Function1 callback = ScreenShareService.startCallback;
        // Cleared before the invoke, so a second or re-entrant call finds nothing and the answer
        // is given at most once.
        ScreenShareService.startCallback = null;
        if (callback != null) {
            callback.invoke(started);
        }
    }
}
