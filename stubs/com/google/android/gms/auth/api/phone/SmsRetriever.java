// Stand-in for Play services' SMS retriever (a device service, not rebuilt). On a device Play services then
// watches for the SMS and sends SMS_RETRIEVED with a consent intent; here a run or a test sends that broadcast.
package com.google.android.gms.auth.api.phone;

import android.content.Context;

public final class SmsRetriever {
    public static Client getClient(Context context) {
        return new Client();
    }

    public static final class Client {
        /**
         * Does nothing; Play services' version returns a Task.
         */
        public void startSmsUserConsent(String senderPhoneNumber) {
        }
    }
}
