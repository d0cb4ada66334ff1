// Adapter: Kotlin's listOf under the minifier's name, handing on to kotlin-stdlib.
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ck {
    public static List d0(Object[] elements) {
        return CollectionsKt.listOf(elements);
    }
}
