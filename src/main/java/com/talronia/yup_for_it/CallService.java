/*
 * Runs an ongoing call as a foreground service. Each start command builds the call notification
 * from the intent's "title" through x7.k and puts the service in the foreground under ID 23571. It
 * then sets the static running flag, which onDestroy clears, so other code can read whether the
 * service is alive without binding to it; onBind returns null, so it cannot be bound.
 */
package com.talronia.yup_for_it;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import unnamed.j11;
import unnamed.x7;

/** Keeps a call going in the background, with the ongoing call notification 23571. */
public final class CallService extends Service {
    public static boolean running;
    public static j11 eventListener;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification notification = x7.k(this, intent.getStringExtra("title"));
        // From API 30 the foreground types are declared with the start: microphone always, with
        // camera added only when the "video" extra is true. An audio call gets MICROPHONE and a
        // video call gets MICROPHONE|CAMERA.
        if (Build.VERSION.SDK_INT >= 30) {
            int types = ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE;
            if (intent.getBooleanExtra("video", false)) {
                types |= ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA;
            }
            startForeground(23571, notification, types);
        } else {
            startForeground(23571, notification);
        }
        running = true;
        // Not sticky, so the system does not recreate the service by itself after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        running = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
