// Adapter: Kotlin's collectionSizeOrDefault (default 10) under the minifier's name, handing on to kotlin-stdlib.
package unnamed;

import kotlin.collections.CollectionsKt;

public final class dk {
    public static int f0(Iterable items) {
        return CollectionsKt.collectionSizeOrDefault(items, 10);
    }
}
