/*
 * Stand-in for the analytics SDK (io.appmetrica.analytics), which the registry does not serve:
 * only the members that the app calls. It makes this install's device id when first asked.
 */
package io.appmetrica.analytics;

import android.content.Context;

import java.util.UUID;

public final class AppMetrica {

    private static String deviceId;

    private AppMetrica() {
    }

    /** This install's device id at the analytics service. */
    public static synchronized String getDeviceId(Context context) {
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
        }
        return deviceId;
    }
}
