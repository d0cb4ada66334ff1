// Adapter: Kotlin's Intrinsics.areEqual and closeFinally under the minifier's names, handing on to kotlin-stdlib.
package unnamed;

import java.io.Closeable;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class tn0 {
    public static boolean d(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void g(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
