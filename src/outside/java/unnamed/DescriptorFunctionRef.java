/*
 * Two-argument function object whose kind, set by the chosen constructor, selects one of two
 * bodies: a check on a serial descriptor element for a reader, or a database transaction call.
 */
package unnamed;

public final class DescriptorFunctionRef extends FunctionReferenceBase implements TwoArgFunction {

    public final int kind;

    public DescriptorFunctionRef(final DescriptorReader reader) {
        // The strings passed to the base give the referenced name and signature; kind 0 selects
        // the descriptor branch.
        super(2, reader, DescriptorReader.class, "readIfAbsent", "readIfAbsent(Lkotlinx/serialization/descriptors/SerialDescriptor;I)Z", 0);
        this.kind = 0;
    }

    @Override
    public final Object invoke(Object a1, Object b1) {
        switch (this.kind) {
            case 0: {
                final Descriptor descriptor = (Descriptor) a1;
                final int i = ((Number) b1).intValue();
                descriptor.getClass();
                final DescriptorReader that = (DescriptorReader) this.receiver;
                that.getClass();
                boolean val3;
                // The result is true only when the element is required yet its descriptor is
                // nullable; for example a non-optional nullable element gives true and an optional
                // one gives false. The result is also stored in readAbsent.
                if (!descriptor.isElementOptional(i) && descriptor.getElementDescriptor(i).isNullable()) {
                    val3 = true;
                } else {
                    val3 = false;
                }
                that.readAbsent = val3;
                return val3;
            }
            default: {
                final ParamProvider function = (ParamProvider) a1;
                // Forwards the second argument as the continuation, the first as the function, and
                // the stored receiver as the database.
                return Preconditions2.compatTransactionCoroutineExecute((ContinuationCallback) b1, function, (SqlDatabase) this.receiver);
            }
        }
    }

    public DescriptorFunctionRef(final SqlDatabase database) {
        super(2, database, Flows.class, "compatTransactionCoroutineExecute", "compatTransactionCoroutineExecute(Landroidx/room/RoomDatabase;Lkotlin/jvm/functions/Function1;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 1);
        this.kind = 1;
    }

}
