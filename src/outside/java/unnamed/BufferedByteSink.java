/*
 * Extends ByteSink and WritableByteChannel with write methods that each return the sink, so writes
 * can be chained. It also gives access to its SinkBuffer and declares flush.
 */
package unnamed;

import java.nio.channels.WritableByteChannel;

public interface BufferedByteSink extends ByteSink, WritableByteChannel {

    BufferedByteSink write(byte[] source);

    BufferedByteSink writeByte(int value);

    BufferedByteSink writeByteString(ByteSequence byteString);

    BufferedByteSink writeInt(int value);

    BufferedByteSink writeSegment(int count, byte[] source);

    BufferedByteSink writeShort(int value);

    BufferedByteSink writeUtf8(String text);

    SinkBuffer getBuffer();

    @Override
    void flush();
}
