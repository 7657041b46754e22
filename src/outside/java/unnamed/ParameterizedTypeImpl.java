/*
 * Implements ParameterizedType as a value object. The constructor checks the owner against the raw
 * class's enclosing class, canonicalizes the owner, the raw type and each argument through
 * TypeUtil, and keeps a private copy of the arguments. Equality defers to
 * ErrorLogger.equalsParameterized, so it can match other ParameterizedType implementations.
 * hashCode, toString and the getters read the canonical fields.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Set;

public final class ParameterizedTypeImpl implements ParameterizedType {
    public final Type ownerType;
    public final Type rawType;
    public final Type[] typeArguments;

    public ParameterizedTypeImpl(final Type ownerType, final Type rawType, final Type... typeArguments) {
        // Only Class raw types are checked: a nested class needs an owner whose raw type is its
        // enclosing class, and a top-level class must have no owner.
        if (rawType instanceof Class) {
            final Class<?> enclosingClass = ((Class<?>) rawType).getEnclosingClass();
            if (ownerType != null) {
                if (enclosingClass == null || ErrorLogger.rawTypeOf(ownerType) != enclosingClass) {
                    ErrorReporter.throwOwnerMismatch("unexpected owner type for ", rawType, ": ", ownerType);
                    throw null;
                }
            } else if (enclosingClass != null) {
                ErrorReporter.throwMissingOwner("unexpected owner type for ", rawType, ": null");
                throw null;
            }
        }
        this.ownerType = ((ownerType != null) ? TypeUtil.canonicalize(ownerType) : null);
        this.rawType = TypeUtil.canonicalize(rawType);
        // Cloning first keeps later changes to the caller's array away from this object. Each
        // argument is then null-checked, passed to TypeUtil.checkNotPrimitive, and replaced in
        // place by its canonical form.
        this.typeArguments = typeArguments.clone();
        int n = 0;
        while (true) {
            final Type[] typeArguments2 = this.typeArguments;
            if (n >= typeArguments2.length) {
                return;
            }
            typeArguments2[n].getClass();
            TypeUtil.checkNotPrimitive(this.typeArguments[n]);
            this.typeArguments[n] = TypeUtil.canonicalize(this.typeArguments[n]);
            ++n;
        }
    }

    @Override
    public final boolean equals(final Object o) {
        return o instanceof ParameterizedType && ErrorLogger.equalsParameterized(this, (ParameterizedType) o);
    }

    @Override
    public final Type[] getActualTypeArguments() {
        // Returns a copy so callers cannot change the stored arguments.
        return this.typeArguments.clone();
    }

    @Override
    public final Type getOwnerType() {
        return this.ownerType;
    }

    @Override
    public final Type getRawType() {
        return this.rawType;
    }

    @Override
    public final int hashCode() {
        // Combines the argument, raw type and owner hashes with XOR, using 0 when there is no
        // owner.
        final int hashCode = Arrays.hashCode(this.typeArguments) ^ this.rawType.hashCode();
        final Set typeSet = TypeUtil.typeSet;
        final Type ownerType = this.ownerType;
        return (ownerType != null ? ownerType.hashCode() : 0) ^ hashCode;
    }

    @Override
    public final String toString() {
        final Type[] typeArguments = this.typeArguments;
        // Presizes about 30 characters per type name, so two arguments give a capacity of 90.
        final StringBuilder sb = new StringBuilder((typeArguments.length + 1) * 30);
        sb.append(TypeUtil.typeName(this.rawType));
        if (typeArguments.length == 0) {
            return sb.toString();
        }
        sb.append("<");
        sb.append(TypeUtil.typeName(typeArguments[0]));
        for (int i = 1; i < typeArguments.length; ++i) {
            sb.append(", ");
            sb.append(TypeUtil.typeName(typeArguments[i]));
        }
        sb.append(">");
        return sb.toString();
    }
}
