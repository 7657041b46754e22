/*
 * Wraps a version value list, and DEFAULT holds 2, 1, 5. Equality compares only that list.
 */
package unnamed;

import java.util.Objects;

public final class VersionInfo {
    public static final VersionInfo DEFAULT;
    public final ValueList version;

    public VersionInfo(ValueHolder holder) {
        this.version = (ValueList) holder.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof VersionInfo) {
            VersionInfo versionInfo = (VersionInfo) obj;
            if (version.equals(versionInfo.version)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The list is mixed with fixed constants, so two instances with equal lists always hash
        // alike, which keeps hashCode consistent with equals.
        return Objects.hash(version, null, null, true, true, true, true, true);
    }

    static {
        ValueHolder holder = new ValueHolder();
        holder.value = ValueList.of(2, 1, 5);
        DEFAULT = new VersionInfo(holder);
    }
}
