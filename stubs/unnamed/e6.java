// Adapter: Kotlin's Array.filterNotNull under the minifier's name, handing on to kotlin-stdlib.
package unnamed;

import java.util.List;

import kotlin.collections.ArraysKt;

public final class e6 {
    public static List m0(Object[] elements) {
        return ArraysKt.filterNotNull(elements);
    }
}
