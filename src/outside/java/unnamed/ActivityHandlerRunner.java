/*
 * Deferred action on an Adjust SDK ActivityHandler: it stores a type code and a boolean, and when
 * run passes the boolean to one of two static calls, chosen by the type.
 */
package unnamed;

import com.adjust.sdk.ActivityHandler;
import com.adjust.sdk.AdjustInstance;
import com.adjust.sdk.IRunActivityHandler;

public final class ActivityHandlerRunner implements IRunActivityHandler {
    public final int type;
    public final boolean value;

    public ActivityHandlerRunner(int type, boolean value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public final void run(ActivityHandler activityHandler) {
        int type = this.type;
        boolean value = this.value;
        // Only type 0 selects the first call; every other value, negatives included, takes the
        // default branch.
        switch (type) {
            case 0:
                ActivityHandler.L(activityHandler, value);
                return;
            default:
                AdjustInstance.a(activityHandler, value);
                return;
        }
    }
}
