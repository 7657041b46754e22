/*
 * Collects six string attributes (app label, version name with long version code, device maker and
 * model, a caller-supplied device id, a premium flag, and OS release with incremental build) and
 * passes them to the Beacon SDK as session attributes. Any exception, including the checked one
 * from the package lookup, escapes unchanged through rethrow$.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.helpscout.beacon.Beacon;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class AppInfoReporter {

    @NotNull
    private final Context context;

    public AppInfoReporter(@NotNull Context context) {
        this.context = context;
    }

    /**
     * Sets session attributes describing the app and the device.
     */
    public final void sendSessionAttributes(String deviceId, boolean isPremium) {
        try {
            Pair[] pairs = new Pair[6];
            Context context = this.context;
            PackageManager pm = context.getPackageManager();
            pairs[0] = new Pair("app-name", context.getApplicationInfo().loadLabel(pm).toString());
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            // For example, versionName "1.2" with long version code 42 gives "1.2 (42)".
            pairs[1] = new Pair("app-version", packageInfo.versionName + " (" + packageInfo.getLongVersionCode() + ")");
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            pairs[2] = new Pair("device", manufacturer + " " + model);
            pairs[3] = new Pair("device-id", deviceId);
            pairs[4] = new Pair("is-premium", String.valueOf(isPremium));
            pairs[5] = new Pair("operating-system", "Android " + Build.VERSION.RELEASE + " (" + Build.VERSION.INCREMENTAL + ")");
            Map attributes = MapsKt.mapOf(pairs);
            Beacon.setSessionAttributes(attributes);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The cast to the inferred type parameter lets a checked Throwable leave without a throws
     * clause. The return type exists only so callers can write "throw"; the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
