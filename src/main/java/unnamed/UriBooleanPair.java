/*
 * Pair of a Uri and an enabled flag held in final fields, with equality and hashing over both.
 */
package unnamed;

import android.net.Uri;

public final class UriBooleanPair {

    public final Uri uri;
    public final boolean enabled;

    /**
     * Takes the flag first and the Uri second, the reverse of the field order.
     */
    public UriBooleanPair(boolean enabled, Uri uri) {
        this.uri = uri;
        this.enabled = enabled;
    }


    public final Uri getUri() {
        return this.uri;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        Class otherClass = other != null ? other.getClass() : null;
        // Equality needs the exact same class as well as a matching uri and flag.
        if (!UriBooleanPair.class.equals(otherClass)) return false;
        else {
            UriBooleanPair other2 = (UriBooleanPair) other;
            if (!this.uri.equals(other2.uri) || this.enabled != other2.enabled) return false;
            else return true;
        }
    }

    @Override
    public final int hashCode() {
        // Example: a Uri with hash 10 and enabled true gives 310 + 1231 = 1541, since
        // Boolean.hashCode is 1231 for true and 1237 for false.
        return Boolean.hashCode(this.enabled) + (this.uri.hashCode() * 31);
    }
}
