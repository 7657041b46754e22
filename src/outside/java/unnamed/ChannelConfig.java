/*
 * Holds a singleton and the default channel buffer size, read from the
 * kotlinx.coroutines.channels.defaultBuffer property, with 64 as the default and bounds of 1 to
 * 2147483646.
 */
package unnamed;

public final class ChannelConfig {

    public static final ChannelConfig INSTANCE;
    public static final int DEFAULT_BUFFER_SIZE;

    static {
        INSTANCE = new ChannelConfig();
        DEFAULT_BUFFER_SIZE = (int) SystemPropertyReader.readLong("kotlinx.coroutines.channels.defaultBuffer", 64L, 1L, 2147483646L);
    }

}
