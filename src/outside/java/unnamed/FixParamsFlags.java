/*
 * Defines one boolean measurement flag, measurement.fix_params_logcat_spam, with value true, built
 * against the measurement URI when the class loads.
 */
package unnamed;

import android.net.Uri;

public final class FixParamsFlags {
    public static final Flag logSpamFlag;

    static {
        Flag defineFlag;
        Uri measurementUri = MeasurementUriProvider.getMeasurementUri();
        defineFlag = new BooleanFlagBuilder(measurementUri, true, true).defineFlag("measurement.fix_params_logcat_spam", true);
        logSpamFlag = defineFlag;
    }
}
