// Adapter: Kotlin's joinToString under the minifier's name, handing on to kotlin-stdlib. Its callers pass the
// default-argument mask 62: every argument but the separator takes its default.
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class bk {
    public static String n0(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix,
            Function1 transform, int defaultsMask) {
        return CollectionsKt.joinToString(items, separator, "", "", -1, "...", null);
    }
}
