/*
 * Function reference to Class.getComponentType that callers use as a one-argument function through
 * the shared GET_COMPONENT_TYPE instance.
 */
package unnamed;

public final class ComponentTypeReference extends FunctionRef implements ParamProvider {
    public static final ComponentTypeReference GET_COMPONENT_TYPE = new ComponentTypeReference(1, Class.class, "getComponentType", "getComponentType()Ljava/lang/Class;", 0);

    public ComponentTypeReference(int arity, Class owner, String name, String sig, int flags) {
        super(arity, owner, name, sig, flags);
    }

    @Override
    public final Object invoke(Object obj) {
        Class cls = (Class) obj;
        // A null argument throws here; a class that is not an array gives null.
        cls.getClass();
        return cls.getComponentType();
    }
}
