/*
 * Hosts the foreground service that media projection needs. On start it shows a "Screen sharing"
 * notification under ID 23572, typed MEDIA_PROJECTION from API 29, then answers the waiting
 * startScreenShare caller through qt.V(true). If starting in the foreground throws, the caller
 * gets false and the service stops itself, so a failed start does not leave it running.
 */
package com.talronia.yup_for_it;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import kotlin.jvm.functions.Function1;
import unnamed.qt;
import unnamed.x7;

/** The foreground service that screen capture needs; it answers startScreenShare once it runs. */
public final class ScreenShareService extends Service {
    // Answers the pending startScreenShare; qt.V takes it and clears it.
    public static Function1 startCallback;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            Notification notification = x7.k(this, "Screen sharing");
            if (Build.VERSION.SDK_INT >= 29) {
                startForeground(23572, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
            } else {
                startForeground(23572, notification);
            }
            // Answered only after startForeground has returned, so true means the service really
            // is in the foreground.
            qt.V(true);
        } catch (Exception e) {
            qt.V(false);
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
