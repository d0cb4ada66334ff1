// Stand-in for the Flutter engine's FlutterActivity, which is not rebuilt: it keeps the app's method channels
// by name and records each call that the app makes to Dart. Runs and tests play the Dart side through it.
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class f80 extends Activity {
    public final Map<String, j11> channels = new HashMap<>();
    // {channel name, method, arguments} of each call that the app makes to Dart.
    public final List<Object[]> sentToDart = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called with no engine; FlutterActivity's version receives a FlutterEngine.
        configureFlutterEngine();
    }

    // The engine calls this once it runs; the app registers its channels here.
    public void configureFlutterEngine() {
    }
}
