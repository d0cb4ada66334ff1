// Stand-in for Flutter's MethodChannel.Result: the answer to one call from Dart.
package unnamed;

/**
 * Lacks error(), which Flutter's MethodChannel.Result also has.
 */
public interface g11 {
    void success(Object result);

    void notImplemented();
}
