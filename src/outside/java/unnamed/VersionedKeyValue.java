/*
 * A protobuf-lite message with two fields: an int version, field 1, and a byte-string keyValue,
 * field 3, both starting at their defaults. The static block creates the single default instance
 * and registers it with GeneratedMessageLite when the class loads. newBuilder and parseFrom both
 * start from that instance. The runtime drives the message through i, which answers each
 * MessageMethod request.
 */
package unnamed;

public final class VersionedKeyValue extends com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite {

    private static final VersionedKeyValue DEFAULT_INSTANCE;
    public static final int KEY_VALUE_FIELD_NUMBER = 3;
    private static volatile MessageParser PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 1;
    private ByteBuffer2 keyValue_ = ByteBuffer2.EMPTY;
    private int version_ = 0;

    public static VersionedKeyValueBuilder newBuilder() {
        return (VersionedKeyValueBuilder)DEFAULT_INSTANCE.h();
    }

    public static VersionedKeyValue parseFrom(ByteBuffer2 byteBuffer, ExtensionRegistry extensionRegistry) {
        return (VersionedKeyValue)com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.r(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    static {
        VersionedKeyValue instance;
        instance = new VersionedKeyValue();
        DEFAULT_INSTANCE = instance;
        com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.registerDefaultInstance(VersionedKeyValue.class, instance);
    }

    public VersionedKeyValue() {
    }

    public static VersionedKeyValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * clearVersion and setKeyValue are static and write the fields directly. setKeyValue stores
     * the given buffer reference as is.
     */
    public static void clearVersion(VersionedKeyValue message)
    {
    	message.version_ = 0;
    	return;
    }

    public static void setKeyValue(VersionedKeyValue message, LiteralByteBuffer keyValue)
    {
    	message.getClass();
    	message.keyValue_ = keyValue;
    	return;
    }

    @Override
    public final Object i(MessageMethod method)
    {
    	switch(method)
    	{
    		case NEW_MUTABLE_INSTANCE:
    		{
    			return new VersionedKeyValue();
    		}
    		case NEW_BUILDER:
    		{
    			return new VersionedKeyValueBuilder();
    		}
    		case BUILD_MESSAGE_INFO:
    		{
    			// Field names are listed in field-number order, version_ then keyValue_, matching
    			// the two declared fields.
    			Object[] arr = new Object[] {"version_", "keyValue_"};
    			String s = "";
    			VersionedKeyValue instance = DEFAULT_INSTANCE;
    			return new MessageInfo(instance, s, arr);
    		}
    		case GET_DEFAULT_INSTANCE:
    		{
    			return DEFAULT_INSTANCE;
    		}
    		case GET_PARSER:
    		{
    			// Double-checked locking: the volatile PARSER is read once outside the lock and
    			// again inside it, so only one parser is created even when threads race.
    			MessageParser parser = PARSER;
    			if(parser == null)
    			{
    				Class<VersionedKeyValue> lock = VersionedKeyValue.class;
    				synchronized(lock)
    				{
    					parser = PARSER;
    					if(parser == null)
    					{
    						DefaultMessageParser newParser = new DefaultMessageParser();
    						PARSER = newParser;
    						parser = newParser;
    					}
    				}
    			}
    			return parser;
    		}
    		case GET_MEMOIZED_IS_INITIALIZED:
    		{
    			// Always returns 1, so the message counts as initialized.
    			// SET_MEMOIZED_IS_INITIALIZED stores nothing and returns null.
    			return (byte) 1;
    		}
    		case SET_MEMOIZED_IS_INITIALIZED:
    		{
    			break;
    		}
    		default:
    		{
    			// Other methods go to ParseLogger.unsupported, and null is returned if that call
    			// returns.
    			ParseLogger.unsupported();
    		}
    	}
    	return null;
    }

    public final ByteBuffer2 getKeyValue()
    {
    	return this.keyValue_;
    }

    public final int getVersion()
    {
    	return this.version_;
    }
}
