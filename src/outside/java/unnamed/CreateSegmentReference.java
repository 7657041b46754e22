/*
 * Function reference of arity two that builds a SemaphoreSegment from a numeric id and the
 * previous segment, passing 0 as the third argument. One shared INSTANCE is created in the static
 * block.
 */
package unnamed;

public final class CreateSegmentReference extends FunctionRef
        implements TwoArgFunction {
    public CreateSegmentReference(int arity, Class owner, String name, String sig, int flags) {
        super(arity, owner, name, sig, flags);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The id may arrive as any boxed Number and is narrowed to a long; arguments of other
        // types throw ClassCastException.
        long id = ((Number) obj).longValue();
        SemaphoreSegment previous = (SemaphoreSegment) obj2;
        // reading the field makes sure the owner class is initialized
        int segmentSize = SemaphoreSupport.segmentSize;
        return new SemaphoreSegment(id, previous, 0);
    }

    public static final CreateSegmentReference INSTANCE;

    static {
        INSTANCE = new CreateSegmentReference(2, SemaphoreSupport.class, "createSegment",
                "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);
    }
}
