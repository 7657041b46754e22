/*
 * Stand-in for the attribution SDK (com.adjust.sdk), which the registry does not serve: only the
 * members that the app calls. It records whether the app is in the foreground (onResume, onPause),
 * makes this install's device id when first asked, and attributes the install when its first
 * session starts, telling the listener that the app set.
 */
package com.adjust.sdk;

import java.util.UUID;

public final class Adjust {

    private static boolean resumed;
    private static String adid;
    private static AdjustAttribution attribution;
    private static OnAttributionChangedListener listener;

    private Adjust() {
    }

    /** The app came to the foreground: a session runs, and the first one attributes the install. */
    public static void onResume() {
        OnAttributionChangedListener told = null;
        synchronized (Adjust.class) {
            resumed = true;
            if (attribution == null) {
                attribution = new AdjustAttribution();
                told = listener;
            }
        }
        if (told != null) {
            told.onAttributionChanged(attribution);
        }
    }

    public static synchronized void onPause() {
        resumed = false;
    }

    /** Whether the app was last told to be in the foreground. */
    public static synchronized boolean isResumed() {
        return resumed;
    }

    /** This install's device id at the attribution service. */
    public static synchronized String getAdid() {
        if (adid == null) {
            adid = UUID.randomUUID().toString();
        }
        return adid;
    }

    /** Tells [listener] the install's attribution: at once if it is known, else when it is. */
    public static void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        AdjustAttribution known;
        synchronized (Adjust.class) {
            Adjust.listener = listener;
            known = attribution;
        }
        if (listener != null && known != null) {
            listener.onAttributionChanged(known);
        }
    }
}
