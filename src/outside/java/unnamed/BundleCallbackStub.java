/*
 * Binder stub that acts only on transaction code 1. It reads a Bundle with ParcelHelper.readTyped,
 * calls enforceNoDataAvail on the parcel, then hands the Bundle to onBundleReceived. Any other
 * code returns false, and nothing is written to the reply parcel.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BundleCallbackStub extends BinderBase
{
    public BundleCallbackStub(String descriptor) {
        super(descriptor);
    }

    @Override
    public final boolean dispatchTransaction(int n, final Parcel parcel, final Parcel parcel2, final int n2) throws RemoteException {
        if (n == 1) {
            final Bundle bundle = (Bundle) ParcelHelper.readTyped(parcel);
            enforceNoDataAvail(parcel);
            this.onBundleReceived(bundle);
            return true;
        }
        return false;
    }

    public abstract void onBundleReceived(final Bundle p0);
}
