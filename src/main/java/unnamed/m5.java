/*
 * Lets Dart choose the launcher icon. setIcon accepts only a name that is a key of c, keeps it in
 * field b and answers whether it was known; MainActivity applies the choice later. Method a maps
 * an alias name to its activity-alias component, and method b(String) reports whether that alias
 * is enabled right now.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

/** The launcher icon switch: setIcon picks an alias, which MainActivity applies when it stops. */
public final class m5 implements j11.MethodCallHandler {
    // Alias name to its activity-alias, in order.
    public static final Map c = MapsKt.mapOf(new Pair("default", "com.talronia.yup_for_it.IconDefault"),
            new Pair("dark", "com.talronia.yup_for_it.IconDark"));
    public final Context a;
    // The chosen alias, waiting for onStop.
    public String b;

    public m5(Context a) {
        this.a = a;
    }

    public ComponentName a(String alias) {
        return new ComponentName(a, (String) c.get(alias));
    }

    /** Whether the alias is enabled now: by its state, or by the manifest while the state is the default. */
    public boolean b(String alias) {
        PackageManager manager = a.getPackageManager();
        ComponentName component = a(alias);
        int state = manager.getComponentEnabledSetting(component);
        // An explicit enabled or disabled state settles the answer, and only the default state
        // needs the manifest.
        if (state != PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
            return state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        }
        try {
            // MATCH_DISABLED_COMPONENTS lets a component that the manifest disables still be
            // found, so its enabled flag is read instead of an exception being thrown.
            return manager.getActivityInfo(component, PackageManager.MATCH_DISABLED_COMPONENTS).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            // An alias the package does not contain counts as not enabled.
            return false;
        }
    }

    @Override
    public void onMethodCall(x01 call, g11 result) {
        if (!Intrinsics.areEqual(call.a, "setIcon")) {
            result.notImplemented();
            return;
        }
        String name = (String) call.a("name");
        // An unknown or null name leaves the earlier choice untouched and answers false. "dark" is
        // kept and answers true.
        boolean known = c.containsKey(name);
        if (known) {
            b = name;
        }
        result.success(known);
    }
}
