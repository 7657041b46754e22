/*
 * Holds suspended-call state for FileOps.write: invokeSuspend stores the resumed result, sets the
 * sign bit of label, and calls FileOps.write again with this object.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;

public final class FileWriteContinuation extends Continuation2 {
    /**
     * invokeSuspend leaves stream and offset untouched, so their values persist across resumption.
     */
    public FileOutputStream stream;
    public long offset;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) throws IOException {
        this.result = result;
        // Marks this continuation as resumed before re-entering FileOps.write with the stored
        // result.
        this.label |= Integer.MIN_VALUE;
        return FileOps.write(null, this);
    }

    public FileWriteContinuation(ContinuationCallback continuation) {
        super(continuation);
    }
}
