// Adapter: AndroidX FileProvider.getUriForFile under the minifier's name, handing on to androidx.core.
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public final class u50 {
    public static Uri d(Context context, String authority, File file) {
        return FileProvider.getUriForFile(context, authority, file);
    }
}
