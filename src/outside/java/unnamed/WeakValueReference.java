/*
 * Holds a CleanupOwner weakly and its paired value strongly, so the key can be collected on its
 * own.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakValueReference extends WeakReference<CleanupOwner> {
    public final Object valueReference;

    public WeakValueReference(CleanupOwner key, Object valueReference) {
        super(key);
        this.valueReference = valueReference;
    }
}
