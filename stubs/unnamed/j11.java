// Stand-in for Flutter's MethodChannel: a named channel on the f80 stand-in, whose handler the Dart side
// (a run or a test) calls, and whose calls to Dart are recorded in f80.sentToDart.
package unnamed;

import java.io.IOException;

public final class j11 {
    public final f80 messenger;
    public final String name;
    public MethodCallHandler handler;

    public j11(f80 messenger, String name) {
        this.messenger = messenger;
        this.name = name;
        messenger.channels.put(name, this);
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        this.handler = handler;
    }

    // invokeMethod: a call from the app to Dart.
    public void a(String method, Object arguments, g11 callback) {
        // Only records the call; the callback is never called, whereas Flutter passes Dart's reply
        // to it.
        messenger.sentToDart.add(new Object[]{name, method, arguments});
    }

    public interface MethodCallHandler {
        void onMethodCall(x01 call, g11 result) throws IOException;
    }
}
