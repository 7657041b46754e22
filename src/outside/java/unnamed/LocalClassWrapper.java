/*
 * Value wrapper around a TypeRefHolder: two wrappers are equal when their types are equal, the
 * hash code is the type's, and toString shows the type.
 */
package unnamed;

public final class LocalClassWrapper extends BaseWrapper {
    public final TypeRefHolder type;

    public LocalClassWrapper(TypeRefHolder type) {
        this.type = type;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof LocalClassWrapper) && this.type.equals(((LocalClassWrapper) obj).type);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.type.hashCode();
    }

    @Override
    public final String toString() {
        return "LocalClass(type=" + this.type + ")";
    }
}
