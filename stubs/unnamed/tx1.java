// Adapter: Kotlin's isBlank and contains under the minifier's names, handing on to kotlin-stdlib.
package unnamed;

import kotlin.text.StringsKt;

public final class tx1 {
    public static boolean Y(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static boolean U(CharSequence text, CharSequence part) {
        return StringsKt.contains(text, part, false);
    }
}
