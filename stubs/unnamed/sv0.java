// Adapter: the minifier's API outlines, calls lifted out of the app's code into their own methods.
package unnamed;

import android.app.PendingIntent;
import android.app.RemoteAction;
import android.graphics.drawable.Icon;

public final class sv0 {
    public static RemoteAction a(Icon icon, CharSequence title, CharSequence contentDescription, PendingIntent intent) {
        return new RemoteAction(icon, title, contentDescription, intent);
    }

    // The outline's own work was only an API-level marker: there is nothing to do here.
    public static void b() {
    }
}
