/*
 * Abstract base for message builders, starting with empty unknown-field data. Subclasses create
 * instances and merge fields either from a coded input with extension lookup or from another
 * message.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;

public abstract class MessageBuilder implements Cloneable, MessageBuilderContract {
    public UnknownFieldData unknownFields = UnknownFieldData.EMPTY;

    public abstract MessageInstance createBuilder();

    public abstract MessageBuilder mergeFrom(CodedInput input, ExtensionLookup extensions)
            throws InvalidProtocolBufferException;

    public abstract MessageBuilder mergeFromMessage(MessageSource message);
}
