/*
 * Builds the ongoing notification that both foreground services show. It uses a low-importance
 * "calls" channel, created on first use from API 26, with the given title and a small icon. A tap
 * opens MainActivity, and the notification is marked ongoing so it stays while the service runs.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.talronia.yup_for_it.MainActivity;
import com.talronia.yup_for_it.next.R;

public final class x7 {
    private static final String CHANNEL_ID = "calls";

    /** The ongoing call notification; a tap opens MainActivity. */
    public static Notification k(Context context, String title) {
        // Request code 0 with a plain MainActivity intent; FLAG_IMMUTABLE declares the mutability
        // that newer Android versions require.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class),
                PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            // Created only when missing, so later notifications reuse the existing channel.
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Calls", NotificationManager.IMPORTANCE_LOW));
            }
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        return builder.setSmallIcon(R.drawable.ic_pip_call_end).setContentTitle(title).setContentIntent(open)
                .setOngoing(true).build();
    }
}
