/*
 * Lite protobuf-style message with an int version (field 1) and a byte-string key value (field 3),
 * registered as the default instance when the class loads. Static helpers create builders, parse
 * bytes against the default instance, and change fields directly on a given message. The i method
 * maps each MessageMethod to a new instance, a builder, schema info, the default or a shared
 * parser.
 */
package unnamed;

public final class KeysetMessage extends unnamed.GeneratedMessageLite {
    private static final KeysetMessage DEFAULT_INSTANCE;
    public static final int KEY_VALUE_FIELD_NUMBER = 3;
    private static volatile MessageParser PARSER;
    public static final int VERSION_FIELD_NUMBER = 1;
    private int version_;
    /**
     * keyValue_ starts as ByteData.EMPTY rather than null, so getKeyValue returns EMPTY until
     * setKeyValue runs.
     */
    private ByteData keyValue_ = ByteData.EMPTY;

    static {
        KeysetMessage keysetMessage = new KeysetMessage();
        DEFAULT_INSTANCE = keysetMessage;
        unnamed.GeneratedMessageLite.registerDefaultInstance(KeysetMessage.class, keysetMessage);
    }

    public static KeysetMessageBuilder newBuilder() {
        return (KeysetMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static KeysetMessage parseFrom(ByteData byteData, ExtensionLookup extensionLookup) {
        return (KeysetMessage) unnamed.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteData, extensionLookup);
    }

    public static KeysetMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void clearVersion(KeysetMessage keysetMessage) {
        keysetMessage.version_ = 0;
    }

    public static void setKeyValue(KeysetMessage keysetMessage, LiteralByteData literalByteData) {
        keysetMessage.keyValue_ = literalByteData;
    }

    public final int getVersion() {
        return this.version_;
    }

    @Override
    public final Object i(MessageMethod method) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new KeysetMessage();
            case NEW_BUILDER:
                return new KeysetMessageBuilder();
            case BUILD_MESSAGE_INFO:
                // Field names are listed in field-number order: version_, then keyValue_.
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"version_", "keyValue_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: PARSER is volatile and is read again inside the lock on
                // the class, so at most one DefaultMessageParser is created even when threads
                // race.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (KeysetMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Reports the byte 1 for initialized; the matching set request does nothing and
                // returns null.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                SwitchErrors.unexpected();
                return null;
        }
    }

    public final ByteData getKeyValue() {
        return this.keyValue_;
    }
}
