/*
 * Lite protobuf-style message holding a config, several flags, a version, a name, a repeated item
 * list and a revoked flag. The static block registers a single DEFAULT_INSTANCE, and both
 * newBuilder and dispatch hand out objects tied to it. dispatch maps an integer code to a new
 * message, a builder, schema info or the default. Presence of some fields is tracked as bits in
 * bitField0_, while the plain getters return the stored values directly.
 */
package unnamed;

import java.util.List;

public final class ConfigMessage extends CompactMessage {
    private static final ConfigMessage DEFAULT_INSTANCE;
    private int bitField0_;
    private ConfigBase config_;
    private boolean enabledFirst_;
    private boolean enabledSecond_;
    private boolean flagEnabled_;
    private int version_;
    private String name_ = "";
    /**
     * The item list starts as the shared EMPTY list and is copied in setItem when it is not
     * mutable.
     */
    private ProtoItemList item_ = ProtoArrayList.EMPTY;
    private boolean revoked_;

    static {
        ConfigMessage defaultInstance = new ConfigMessage();
        DEFAULT_INSTANCE = defaultInstance;
        CompactMessage.registerDefaultInstance(ConfigMessage.class, defaultInstance);
    }

    public static ConfigBuilder newBuilder() {
        return (ConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setName(String str) {
        // Records in bit 2 of bitField0_ that the name was set, then stores the string.
        this.bitField0_ |= 2;
        this.name_ = str;
    }

    public final void setItem(int i, MessageItem messageItem) {
        ProtoItemList items = this.item_;
        // An immutable list, such as the initial EMPTY, is first replaced by a copy with capacity
        // twice its size (3 items give 6), and set then writes index i into that copy.
        if (!((AbstractProtoList) items).isMutable) {
            int size = items.size();
            this.item_ = items.copyWithCapacity(size + size);
        }
        this.item_.set(i, messageItem);
    }

    @Override
    public final Object dispatch(int i) {
        // The code is shifted by one: 1 gives the byte 1, 3 schema info, 4 a new message, 5 a
        // builder on the default instance, and 6 the default itself. Code 2 and any other value
        // reach throw null, which raises NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageInfoData(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", MessageItem.class, "", "", "", "", ""});
            case 3:
                return new ConfigMessage();
            case 4:
                return new ConfigBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    public final boolean hasBitFlagOne() {
        if ((this.bitField0_ & 1) != 0) {
            return true;
        }
        return false;
    }

    public final int getVersion() {
        return this.version_;
    }

    public final String getName() {
        return this.name_;
    }

    public final List getItemList() {
        return this.item_;
    }

    public final int getItemCount() {
        return this.item_.size();
    }

    public final MessageItem getItem(int i) {
        return (MessageItem) this.item_.get(i);
    }

    public final boolean hasBitFlagEight() {
        if ((this.bitField0_ & 8) != 0) {
            return true;
        }
        return false;
    }

    /**
     * An unset config reads as ConfigBase's default instance instead of null.
     */
    public final ConfigBase getConfig() {
        ConfigBase configBase = this.config_;
        if (configBase == null) {
            return ConfigBase.getDefaultInstance();
        }
        return configBase;
    }

    public final boolean isEnabledFirst() {
        return this.enabledFirst_;
    }

    public final boolean isEnabledSecond() {
        return this.enabledSecond_;
    }

    public final boolean hasBitFlag64() {
        if ((this.bitField0_ & 64) != 0) {
            return true;
        }
        return false;
    }

    public final boolean isRevoked() {
        return this.revoked_;
    }
}
