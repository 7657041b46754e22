package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Map;

import kotlin.Unit;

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
        // Any failure, including a missing package from getPackageInfo, is rethrown unchanged.
        try {
            Pair2[] pair2Arr = new Pair2[6];
            pair2Arr[0] = new Pair2("app-name", "Vido");
            Context context = this.context;
            PackageManager pm = context.getPackageManager();
            Object obj = null;
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            // Example: versionName 2.1 with version code 45 gives "2.1 (45)".
            pair2Arr[1] = new Pair2("app-version", packageInfo.versionName + " (" + packageInfo.getLongVersionCode() + ")");
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            pair2Arr[2] = new Pair2("device", StringHelper.concat(manufacturer, " ", model));
            pair2Arr[3] = new Pair2("device-id", deviceId);
            pair2Arr[4] = new Pair2("is-premium", String.valueOf(isPremium));
            pair2Arr[5] = new Pair2("operating-system", StringConcat.concat("Android ", Build.VERSION.RELEASE, " (", Build.VERSION.INCREMENTAL, ")"));
            Map attributes = MapUtils.mapOf(pair2Arr);
            int size = attributes.size();
            StringBuilder sb = new StringBuilder("setSessionAttributes() called with ");
            sb.append(size);
            sb.append(" attribute(s)");
            String message = sb.toString();
            // Any exception from the debug check is ignored, and only logging is skipped.
            try {
                if (SessionClientHolder.client.isDebugEnabled()) {
                    obj = Boolean.TRUE;
                }
            } catch (Exception e) {
            }
            if (obj != null) {
                Logging.logger.tag("Beacon");
                Logging.logger.log(message);
            }
            // A map with more than 20 attributes is dropped whole. The six built here always fit.
            if (attributes.size() <= 20) {
                SessionClient client = SessionClientHolder.client;
                client.getClass();
                // Holding the client lock keeps the filter, the store write and the pending event
                // together.
                synchronized (client) {
                    SessionClient instance = SessionClient.INSTANCE;
                    Map filtered = (Map) ((AttributeFilter) SessionClient.components().attributeFilter).filter(attributes);
                    // When the filter removes every attribute, nothing is stored and no event is
                    // queued.
                    if (!filtered.isEmpty()) {
                        ((AttributeStore) SessionClient.components().attributeStore).putAll(filtered);
                        SessionClient.pendingEvents.add(new SessionAttributesEvent(filtered));
                    }
                    Unit unit = Unit.INSTANCE;
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
