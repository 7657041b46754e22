/*
 * Serialises an unsigned int as an inline value holding its raw 32-bit int. serialize writes
 * UInt.value and deserialize wraps the decoded int back, so the bits pass through unchanged.
 */
package unnamed;

public final class UIntSerializer implements Serializer {
    public static final UIntSerializer INSTANCE = new UIntSerializer();
    public static final PrimitiveDescriptor descriptor = DescriptorFactory.createDescriptor(PrimitiveKind.DEFAULT, "kotlin.UInt");

    @Override
    public final Object deserialize(Decoder decoder) {
        int value = decoder.decodeInline(descriptor).decodeInt();
        return new UInt(value);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        int value = ((UInt) obj).value;
        encoder.encodeInline(descriptor).encodeInt(value);
    }
}
