/*
 * Supplies an m5 built on the owner, which must be a Context. Each invoke builds a fresh instance,
 * and because kind is not stored, every instance behaves the same.
 */
package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function0;

/** The minifier's merged no-argument lambdas; kind 0, the only one in use, makes the launcher icon switcher. */
public final class vv0 implements Function0 {
    public final Object owner;

    public vv0(Object owner, int kind) {
        // kind picks the lambda; 0 is the only one in use.
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return new m5((Context) owner);
    }
}
