/*
 * Binder stub that hands a single transaction code to the callback it holds.
 */
package unnamed;

import android.os.Parcel;

public final class UploadBatchesCallbackStub extends BinderStub implements UploadBatchesInterface {
    public final UploadBatchesCallback callback;

    public UploadBatchesCallbackStub(UploadBatchesOwner owner, UploadBatchesCallback callback) {
        super("com.google.android.gms.measurement.api.internal.IDynamiteUploadBatchesCallback");
        this.callback = callback;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        // Only code 2 is handled: it runs the callback and returns true without reading data or
        // writing reply; every other code returns false.
        if(code == 2) {
            this.onUploadComplete();
            return true;
        }

        return false;
    }

    @Override
    public final void onUploadComplete() {
        this.callback.run();
    }
}
