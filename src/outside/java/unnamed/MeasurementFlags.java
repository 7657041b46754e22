/*
 * Registers three measurement flags on a factory built from the measurement URI. The deep-link
 * referrer campaign boolean, defaulting to false, is the one exposed through flags.
 */
package unnamed;

import android.net.Uri;

public final class MeasurementFlags {
    public static final FeatureFlag flags;

    static {
        Uri uri = MeasurementUriProvider.getMeasurementUri();
        FlagFactory factory = new FlagFactory(uri, true, true);
        // all flags are registered, only the campaign flag is kept
        factory.createBoolean("measurement.sdk.collection.enable_extend_user_property_size", true);
        flags = factory.createBoolean("measurement.sdk.collection.last_deep_link_referrer_campaign2", false);
        factory.createLong(0L, "measurement.id.sdk.collection.last_deep_link_referrer2");
    }
}
