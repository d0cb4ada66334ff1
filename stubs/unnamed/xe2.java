// Stand-in for the Play services sign-in client (a sign-in service, not rebuilt). Its phone-number hint is an
// intent that the device's number picker answers with the chosen number in the extra "phone_number".
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

public final class xe2 {
    public static final String ACTION_PHONE_NUMBER_HINT = "com.google.android.gms.auth.api.phone.PHONE_NUMBER_HINT";
    private final Activity activity;

    public xe2(Activity activity, yf2 options) {
        this.activity = activity;
    }

    public PendingIntent getPhoneNumberHintIntent() {
        // Returned directly; Play services takes a request and returns a Task.
        return PendingIntent.getActivity(activity, 0, new Intent(ACTION_PHONE_NUMBER_HINT), PendingIntent.FLAG_IMMUTABLE);
    }

    // The number that the picker put in its result; throws when it put none.
    public static String f(Intent data) {
        String number = data.getStringExtra("phone_number");
        if (number == null) {
            throw new IllegalStateException("no phone number in the hint result");
        }
        return number;
    }
}
