package unnamed;

public final class ProtoRecord extends LiteMessage {
    private static final ProtoRecord DEFAULT_INSTANCE;
    private String name_ = "";
    private int reserved_;
    private int version_;

    static {
        ProtoRecord protoRecord = new ProtoRecord();
        DEFAULT_INSTANCE = protoRecord;
        LiteMessage.registerDefaultInstance(ProtoRecord.class, protoRecord);
    }

    public static ProtoRecord parseFrom(byte[] bytes) {
        return (ProtoRecord) LiteMessage.parseBytes(DEFAULT_INSTANCE, bytes);
    }

    // Answers the base class's per-operation requests: initialization flag, message info, new instance, builder, default instance.
    @Override // unnamed.LiteMessage
    public final Object dynamicMethod(int i) {
        Object result;
        switch (i - 1) {
            case 0:
                result = (byte) 1;
                return result;
            case 1:
            default:
                throw null;
            case 2:
                Object[] fieldInfo = {"", "", ""};
                ProtoRecord protoRecord = DEFAULT_INSTANCE;
                result = new RawMessageInfo(protoRecord, "", fieldInfo);
                return result;
            case 3:
                return new ProtoRecord();
            case 4:
                return new ProtoRecordBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public final int getVersion() {
        return this.version_;
    }

    public final String getName() {
        return this.name_;
    }
}
