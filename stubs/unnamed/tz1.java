// Adapter: Kotlin's lazy value under the minifier's name, handing on to kotlin-stdlib.
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class tz1 {
    private final Lazy lazy;

    public tz1(Function0 initializer) {
        lazy = LazyKt.lazy(initializer);
    }

    public Object a() {
        return lazy.getValue();
    }
}
