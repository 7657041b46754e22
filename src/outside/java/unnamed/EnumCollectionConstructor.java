/*
 * Creates an empty EnumSet when kind is 0, and an empty EnumMap for any other kind, taking the
 * enum class from the first type argument of type.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.EnumSet;

public final class EnumCollectionConstructor implements ConstructorSource {
    public final int kind;
    public final Type type;

    public EnumCollectionConstructor(int kind, Type type) {
        this.kind = kind;
        this.type = type;
    }

    @Override
    public final Object construct() {
        int i = kind;
        Type t = this.type;
        Object result = null;
        switch (i) {
            case 0:
                // The type must be parameterized with a plain Class as its first argument. For
                // EnumSet<Color> that argument is Color.class, giving EnumSet.noneOf(Color.class).
                // A raw type, or a wildcard or type-variable argument, goes to
                // Intrinsics.reportInvalid.
                if (t instanceof ParameterizedType) {
                    Type et = ((ParameterizedType) t).getActualTypeArguments()[0];
                    if (et instanceof Class) {
                        result = EnumSet.noneOf((Class) et);
                    } else {
                        Intrinsics.reportInvalid(t, "Invalid EnumSet type: ");
                    }
                } else {
                    Intrinsics.reportInvalid(t, "Invalid EnumSet type: ");
                }
                // If reportInvalid returns, result is still null and null is returned.
                return result;
            default:
                if (t instanceof ParameterizedType) {
                    Type et = ((ParameterizedType) t).getActualTypeArguments()[0];
                    if (et instanceof Class) {
                        result = new EnumMap<>((Class) et);
                    } else {
                        Intrinsics.reportInvalid(t, "Invalid EnumMap type: ");
                    }
                } else {
                    Intrinsics.reportInvalid(t, "Invalid EnumMap type: ");
                }
                return result;
        }
    }
}
