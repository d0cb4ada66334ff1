/*
 * Reads a document at a content URI on a worker thread and hands the answer back on the UI thread.
 * It takes the display name from a resolver query, then copies the bytes in 8 KiB chunks while
 * watching limit. The answer is a map of name and bytes, or null when the content exceeds limit or
 * any step throws.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.talronia.yup_for_it.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/** Reads a picked document off the main thread and answers {name, bytes}, or null past the limit or on failure. */
public final class f90 implements Runnable {
    public final MainActivity activity;
    public final Uri uri;
    public final long limit;
    public final g11 result;

    public f90(MainActivity activity, Uri uri, long limit, g11 result) {
        this.activity = activity;
        this.uri = uri;
        this.limit = limit;
        this.result = result;
    }

    @Override
    public void run() {
        Map document = null;
        try {
            ContentResolver resolver = activity.getContentResolver();
            String name = null;
            try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                // A null cursor or an empty row leaves the name null, but the bytes are still
                // read.
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = resolver.openInputStream(uri)) {
                byte[] buffer = new byte[8192];
                int read;
                // Stops once more than limit bytes are held, so at most one chunk past the limit
                // is read. With limit 3 and a 4-byte document, the first read takes all 4 bytes,
                // size becomes 4 and the loop ends.
                while (bytes.size() <= limit && (read = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, read);
                }
            }
            // Exactly at the limit passes: 3 bytes with limit 3 give a map, while 4 bytes give
            // null. With limit 0, only an empty document passes.
            if (bytes.size() <= limit) {
                document = MapsKt.mapOf(new Pair("name", name), new Pair("bytes", bytes.toByteArray()));
            }
        } catch (Exception e) {
        }
        // Copied to an effectively final local so that the lambda can capture it.
        Map answer = document;
        // Every path, including the failure path, answers exactly once, and always from the UI
        // thread.
        activity.runOnUiThread(() -> result.success(answer));
    }
}
