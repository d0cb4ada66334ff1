// Adapter: Kotlin's mapOf(vararg pairs) under the minifier's name: a LinkedHashMap of the pairs in order.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ow0 {
    public static Map H(c71... pairs) {
        Map map = new LinkedHashMap(pairs.length);
        for (c71 pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
