/*
 * Hands a descriptor and options to SerializerBase, adding no behaviour.
 */
package unnamed;

public final class DescriptorSerializerAdapter extends SerializerBase {

    public DescriptorSerializerAdapter(final SerialDescriptorBase descriptor, final Options options) {
        super (descriptor, options);
    }
}
