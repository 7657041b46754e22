package unnamed;

public final class ComponentTypeReference extends FunctionRef implements ParamProvider {
    public static final ComponentTypeReference GET_COMPONENT_TYPE = new ComponentTypeReference(1, Class.class, "getComponentType", "getComponentType()Ljava/lang/Class;", 0);

    public ComponentTypeReference(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object obj) {
        Class cls = (Class) obj;
        // A null argument throws here before getComponentType is reached.
        cls.getClass();
        // Returns null for classes that are not arrays.
        return cls.getComponentType();
    }
}
