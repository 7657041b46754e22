package unnamed;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Objects;

public final class AdIdProvider implements AdIdSource {

    public final Context context;

    public AdIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getAdId() {
        try {
            CrashState.log(Analytics.logger, LogSource.USER, "AttributionRepository", "get ad id");
            // A null ID becomes an empty string, so callers never get null.
            String id = Objects.toString(AdvertisingIdClient.getAdvertisingIdInfo(context).getId(), "");
            CrashState.log(Analytics.logger, LogSource.USER, "AttributionRepository", "get ad id success", new Pair2("adId", id));
            return id;
        } catch (Exception e) {
            CrashState.logError(Analytics.logger, LogSource.USER, "AttributionRepository", "get ad id failure", new Pair2("error", e));
            return "";
        }
    }
}
