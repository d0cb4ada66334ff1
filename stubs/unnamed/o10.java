// Adapter: Kotlin's empty list under the minifier's name, handing on to kotlin-stdlib.
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class o10 {
    public static final List q = CollectionsKt.emptyList();
}
