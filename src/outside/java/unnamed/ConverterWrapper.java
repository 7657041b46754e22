/*
 * Wraps each supported converter type in an adapter held in delegate. The constructor overload
 * decides both the adapter class and the fixed number passed to it. Most types go to
 * ElementAdapter; RecordType, TupleType and FieldType go to CallbackAdapter, and
 * ApplyFilterViewModel goes to EditorAction.
 */
package unnamed;

public final class ConverterWrapper extends ActionDispatch {
    /**
     * Set once by whichever constructor runs, and final, so the adapter chosen for a wrapper never
     * changes.
     */
    public final WrappedConverter delegate;

    public ConverterWrapper(BytesType converter) {
        delegate = new ElementAdapter(9, converter);
    }

    public ConverterWrapper(BoolType converter) {
        delegate = new ElementAdapter(1, converter);
    }

    public ConverterWrapper(EnumType converter) {
        delegate = new ElementAdapter(2, converter);
    }

    public ConverterWrapper(FilterListAdapter converter) {
        delegate = new ElementAdapter(3, converter);
    }

    public ConverterWrapper(ApplyFilterViewModel converter) {
        // ApplyFilterViewModel uses EditorAction, which takes the converter first and the number second.
        delegate = new EditorAction(converter, 7);
    }

    public ConverterWrapper(StringType converter) {
        delegate = new ElementAdapter(11, converter);
    }

    public ConverterWrapper(LongType converter) {
        delegate = new ElementAdapter(12, converter);
    }

    public ConverterWrapper(DoubleType converter) {
        delegate = new ElementAdapter(13, converter);
    }

    public ConverterWrapper(IntType converter) {
        delegate = new ElementAdapter(10, converter);
    }

    public ConverterWrapper(MessageType converter) {
        delegate = new ElementAdapter(16, converter);
    }

    public ConverterWrapper(FloatType converter) {
        delegate = new ElementAdapter(17, converter);
    }

    public ConverterWrapper(ListType converter) {
        delegate = new ElementAdapter(19, converter);
    }

    public ConverterWrapper(MediaUriController converter) {
        delegate = new ElementAdapter(22, converter);
    }

    public ConverterWrapper(RecordType converter) {
        delegate = new CallbackAdapter(14, converter);
    }

    public ConverterWrapper(UnionType converter) {
        delegate = new ElementAdapter(27, converter);
    }

    public ConverterWrapper(TupleType converter) {
        // Number 2 is also used for EnumType with ElementAdapter, so a number identifies a case
        // only together with its adapter class.
        delegate = new CallbackAdapter(2, converter);
    }

    public ConverterWrapper(FieldType converter) {
        delegate = new CallbackAdapter(21, converter);
    }
}
