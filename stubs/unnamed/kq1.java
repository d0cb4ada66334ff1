// Adapter: Kotlin's setOf under the minifier's name, handing on to kotlin-stdlib.
package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class kq1 {
    public static Set e0(Object[] elements) {
        return SetsKt.setOf(elements);
    }
}
