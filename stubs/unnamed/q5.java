// Adapter: AndroidX ContextCompat.registerReceiver under the minifier's name, handing on to androidx.core.
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

public final class q5 {
    public static Intent m(Context context, BroadcastReceiver receiver, IntentFilter filter, String permission, int flags) {
        return ContextCompat.registerReceiver(context, receiver, filter, permission, null, flags);
    }
}
