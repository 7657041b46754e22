/*
 * Holds a BeaconActivity so that other code can close that screen by calling finishActivity.
 */
package unnamed;

import com.helpscout.beacon.ui.BeaconActivity;

public final class BeaconActivityHolder {

    public final BeaconActivity activity;

    public BeaconActivityHolder(BeaconActivity activity) {
        this.activity = activity;
    }

    public final void finishActivity() {
        activity.finish();
    }

}
