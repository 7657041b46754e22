/*
 * Stand-in for the embedded cross-promo plugin's host (io.flutter), which the registry does not
 * serve: the channel over which the app calls the plugin, and the plugin's side, which answers
 * each method that the app calls, at once on the caller's thread:
 * - "init" (environment, language_code) starts the plugin: true;
 * - "load_marketing_config" (aspect_ratio, pixel_ratio, headers) needs init first: true;
 * - "cross_promo_init" (ad_id, package_name, interval_type, start_session, session,
 *   fixed_interval, headers) needs the marketing config first: whether the modal is due, which
 *   this stand-in holds it to be from the start session on. What it was told is kept for its
 *   screen (io.flutter.embedding.android.FlutterActivity).
 * Any other method is not implemented; a call out of order answers an error.
 */
package io.flutter.plugin.common;

import java.util.Collections;
import java.util.Map;

public class MethodChannel {

    private static Map<?, ?> crossPromo = Collections.emptyMap();

    private final String name;
    private boolean initialized;
    private boolean configLoaded;

    public MethodChannel(String name) {
        this.name = name;
    }

    /** What the app told the plugin when it last asked for the cross-promo modal. */
    public static synchronized Map<?, ?> getCrossPromo() {
        return crossPromo;
    }

    public void invokeMethod(String method, Object arguments, Result callback) {
        Map<?, ?> args = arguments instanceof Map ? (Map<?, ?>) arguments : Collections.emptyMap();
        switch (method) {
            case "init":
                initialized = true;
                callback.success(true);
                break;
            case "load_marketing_config":
                if (!initialized) {
                    callback.error("not_initialized", name + ": init first", null);
                    return;
                }
                configLoaded = true;
                callback.success(true);
                break;
            case "cross_promo_init":
                if (!configLoaded) {
                    callback.error("no_config", name + ": load the marketing config first", null);
                    return;
                }
                synchronized (MethodChannel.class) {
                    crossPromo = args;
                }
                int session = ((Number) args.get("session")).intValue();
                int startSession = ((Number) args.get("start_session")).intValue();
                callback.success(session >= startSession);
                break;
            default:
                callback.notImplemented();
        }
    }

    /** The plugin's answer to one call. */
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
