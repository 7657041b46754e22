/*
 * Describes a bundle argument whose type is a class implementing Parcelable or Serializable, and
 * stores and reads such values in an Android Bundle. The constructor rejects any other class. put
 * picks the matching bundle method, get reads the value back untyped, and parseValue refuses
 * default values. Two instances are equal when they describe the same class.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

public final class ParcelableType extends ArgumentType {
    public final Class type;

    public ParcelableType(Class cls) {
        super(true);
        this.type = cls;
        // A class implementing either interface is accepted here.
        if (Parcelable.class.isAssignableFrom(cls)) {
            return;
        }
        if (Serializable.class.isAssignableFrom(cls)) {
            return;
        }
        String concat = " does not implement Parcelable or Serializable.";
        ErrorHelper.throwIllegalArgument(cls, concat);
        throw null;
    }

    @Override // unnamed.ArgumentType
    public final Object get(Bundle bundle, String key) {
        // These getClass calls throw NullPointerException on a null bundle or key before the
        // bundle is read.
        bundle.getClass();
        key.getClass();
        return bundle.get(key);
    }

    @Override // unnamed.ArgumentType
    public final String getName() {
        return this.type.getName();
    }

    @Override // unnamed.ArgumentType
    public final Object parseValue(String value) {
        value.getClass();
        // Any non-null string is refused, so this type can never supply a default value.
        throw new UnsupportedOperationException("Parcelables don't support default values.");
    }

    @Override // unnamed.ArgumentType
    public final void put(Bundle bundle, String key, Object value) {
        key.getClass();
        // Throws ClassCastException if value is not of the declared type; null passes and is stored
        // as a null Parcelable.
        this.type.cast(value);
        // Parcelable is tested first, so a value implementing both interfaces is stored as a
        // Parcelable. The cast above ensures a non-null value is one of the two interfaces.
        if (value == null || (value instanceof Parcelable)) {
            bundle.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            bundle.putSerializable(key, (Serializable) value);
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ParcelableType.class != obj.getClass()) {
            return false;
        }
        return Equality.areEqual(this.type, ((ParcelableType) obj).type);
    }

    public final int hashCode() {
        return this.type.hashCode();
    }
}
