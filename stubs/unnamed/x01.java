// Stand-in for Flutter's MethodCall: a method name and its arguments.
package unnamed;

import java.util.Map;

public final class x01 {
    public final String a;
    public final Object arguments;

    public x01(String method, Object arguments) {
        this.a = method;
        this.arguments = arguments;
    }

    // The argument under key, or null when there are no arguments.
    public Object a(String key) {
        // Only Maps; Flutter's MethodCall also accepts a JSONObject.
        return arguments == null ? null : ((Map<?, ?>) arguments).get(key);
    }
}
