// Adapter: a key and value pair, as Kotlin's Pair (final, so not extended) under the minifier's name.
package unnamed;

public final class c71 {
    public final Object first;
    public final Object second;

    public c71(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
