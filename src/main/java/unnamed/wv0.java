/*
 * Adapts a pending g11 answer to a Function1. Invoking it passes the value to success and returns
 * Unit, and owner must be a g11. kind is not stored.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The minifier's merged one-argument lambdas; kind 0, the only one in use, answers a pending call with the value. */
public final class wv0 implements Function1 {
    public final Object owner;

    public wv0(Object owner, int kind) {
        // kind picks the lambda; 0 is the only one in use.
        this.owner = owner;
    }

    @Override
    public Object invoke(Object value) {
        ((g11) owner).success(value);
        return Unit.INSTANCE;
    }
}
