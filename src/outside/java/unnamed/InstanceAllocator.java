/*
 * Picks once, at class load, a way to create objects without running their class's own
 * constructors. It tries sun.misc.Unsafe first, then ObjectStreamClass.newInstance with the
 * constructor id of Object, then ObjectInputStream.newInstance. Each attempt that throws falls
 * through to the next, and when all three fail an UnsupportedAllocator is used. ALLOCATOR holds
 * the chosen allocator for every caller.
 */
package unnamed;

import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class InstanceAllocator {
    public abstract Object allocateInstance(Class cls) throws IllegalAccessException, InvocationTargetException;

    public static final InstanceAllocator ALLOCATOR;

    static {
        InstanceAllocator instanceAllocator;
        try {
            Class<?> cls = Class.forName("sun.misc.Unsafe");
            Field declaredField = cls.getDeclaredField("theUnsafe");
            // theUnsafe is a private static field, so access is forced before it is read with a
            // null receiver.
            declaredField.setAccessible(true);
            instanceAllocator = new UnsafeAllocator(cls.getMethod("allocateInstance", Class.class), declaredField.get(null));
        } catch (Exception unused) {
            try {
                Method declaredMethod = ObjectStreamClass.class.getDeclaredMethod("getConstructorId", Class.class);
                declaredMethod.setAccessible(true);
                // The id is looked up once, for Object.class, and handed to the allocator together
                // with the newInstance method.
                int intValue = ((Integer) declaredMethod.invoke(null, Object.class)).intValue();
                Method declaredMethod2 = ObjectStreamClass.class.getDeclaredMethod("newInstance", Class.class, Integer.TYPE);
                declaredMethod2.setAccessible(true);
                instanceAllocator = new ObjectStreamAllocator(intValue, declaredMethod2);
            } catch (Exception unused2) {
                try {
                    // The final reflective route needs only this one method.
                    Method declaredMethod3 = ObjectInputStream.class.getDeclaredMethod("newInstance", Class.class, Class.class);
                    declaredMethod3.setAccessible(true);
                    instanceAllocator = new ObjectInputAllocator(declaredMethod3);
                } catch (Exception unused3) {
                    // Reached only when all three lookups have thrown.
                    instanceAllocator = new UnsupportedAllocator();
                }
            }
        }
        ALLOCATOR = instanceAllocator;
    }
}
