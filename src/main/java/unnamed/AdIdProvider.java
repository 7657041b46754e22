/*
 * Reads the device's advertising ID through the Play services client, logs the attempt and its
 * outcome, and returns an empty string when the ID is null or the lookup throws.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Objects;

public final class AdIdProvider {

    public final Context context;

    public AdIdProvider(Context context) {
        this.context = context;
    }

    public final String getAdId() {
        try {
            EventLogger.log(Analytics.logger, LogSource.USER, "AttributionRepository", "get ad id");
            // A null ID becomes an empty string, so callers see the same value for a missing ID as
            // for a failed lookup.
            String id = Objects.toString(AdvertisingIdClient.getAdvertisingIdInfo(context).getId(), "");
            EventLogger.log(Analytics.logger, LogSource.USER, "AttributionRepository", "get ad id success", new LogParam("adId", id));
            return id;
        } catch (Exception e) {
            EventLogger.logError(Analytics.logger, LogSource.USER, "AttributionRepository", "get ad id failure", new LogParam("error", e));
            return "";
        }
    }
}
