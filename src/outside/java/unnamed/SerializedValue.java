/*
 * A builder over a wrapped message that returns it through MessageHolder and clones itself by
 * copying the builder.
 */
package unnamed;

public final class SerializedValue extends MessageBuilderBase implements MessageHolder {
    @Override // unnamed.MessageHolder
    public final com.google.crypto.tink.shaded.protobuf.e getMessage() {
        return this.message;
    }

    @Override // java.lang.Object
    public final Object clone() {
        return copyBuilder();
    }

    public SerializedValue(com.google.crypto.tink.shaded.protobuf.e delegate) {
        super(delegate);
    }
}
