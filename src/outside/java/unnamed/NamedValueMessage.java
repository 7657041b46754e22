/*
 * Lite protobuf-style message with a single name string, registered as the default instance when
 * the class loads; newBuilder and dispatch build on that instance.
 */
package unnamed;

public final class NamedValueMessage extends LiteMessage {
    private static final NamedValueMessage DEFAULT_INSTANCE;
    private int bitField0_;
    private String name_ = "";

    static {
        NamedValueMessage defaultInstance = new NamedValueMessage();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefaultInstance(NamedValueMessage.class, defaultInstance);
    }

    public static NamedValueBuilder newBuilder() {
        return (NamedValueBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setName(NamedValueMessage namedValueMessage, String str) {
        // Bit 1 of bitField0_ records that the name was set explicitly, apart from the stored
        // value.
        namedValueMessage.bitField0_ = 1 | namedValueMessage.bitField0_;
        namedValueMessage.name_ = str;
    }

    @Override
    public final Object dispatch(int i) {
        // Codes are shifted by one: 1 gives the byte 1, 3 schema info, 4 a new message, 5 a
        // builder and 6 the default; other codes throw NullPointerException through throw null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new SchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new NamedValueMessage();
            case 4:
                return new NamedValueBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
