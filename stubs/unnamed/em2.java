// Stand-in for a Play services precondition helper (checkNotNull) under the minifier's name.
package unnamed;

public final class em2 {
    public static Object x(Object reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
