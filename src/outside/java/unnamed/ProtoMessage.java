/*
 * Protocol-buffer lite message with three fields: int32 field 1 (kind, default 6), repeated
 * message field 2 (items, parsed by ProtoItem.PARSER) and repeated int32 field 31 (packedIds),
 * plus extensions and retained unknown-field bytes. The parsing constructor reads tags until input
 * ends, storing unknown fields in a byte buffer; the lists are made unmodifiable even when parsing
 * fails. getSerializedSize and isInitialized cache their results, and writeTo calls
 * getSerializedSize first so the size is computed before writing.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;

import org.jetbrains.annotations.NotNull;

public final class ProtoMessage extends ExtendableProtoMessage {

    @NotNull
    public static final ProtoMessage DEFAULT_INSTANCE;

    @NotNull
    public static final ProtoParser PARSER;
    /**
     * Bit 1 records that kind was present in the parsed input; only then is kind counted and
     * written.
     */
    public int bitField0;
    public int kind;
    /**
     * Tri-state cache: -1 not yet computed, 0 false, 1 true.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * -1 means the size has not been computed yet.
     */
    public int memoizedSize = -1;

    @NotNull
    public final ByteData unknownFields;
    public List items;
    public List packedIds;

    static {
        PARSER = new ProtoParser(9);
        ProtoMessage DEFAULT_INSTANCE2 = new ProtoMessage();
        DEFAULT_INSTANCE = DEFAULT_INSTANCE2;
        // The default instance has kind 6 and shared empty, immutable lists.
        DEFAULT_INSTANCE2.kind = 6;
        final List list = Collections.EMPTY_LIST;
        DEFAULT_INSTANCE2.items = list;
        DEFAULT_INSTANCE2.packedIds = list;
    }

    public ProtoMessage(ProtoInput p, ProtoExtensions h) {
        try {
            ProtoInput input = p;
            ProtoExtensions registry = h;
            kind = 6;
            items = Collections.EMPTY_LIST;
            packedIds = Collections.EMPTY_LIST;
            ByteDataOutput unknownFieldsOutput = new ByteDataOutput();
            ProtoOutput output = ProtoOutput.newInstance(unknownFieldsOutput, 1);
            boolean done = false;
            // Bit 2 marks that items has been replaced with a fresh ArrayList, and bit 4 the same
            // for packedIds. The initial Collections.EMPTY_LIST cannot be added to.
            int mutable_bitField0_ = 0;
            try {
                while (!done) {
                    int tag = input.readTag();
                    // A tag of 0 marks the end of input.
                    if (tag == 0) {
                        done = true;
                        continue;
                    }
                    switch (tag) {
                        // Tags are field number << 3 | wire type, so 8 is field 1 as a varint.
                        case 8:
                            bitField0 |= 1;
                            kind = input.readInt32();
                            continue;
                        // 18 = 2 << 3 | 2: field 2, length-delimited, holding one nested item.
                        case 18:
                            if ((mutable_bitField0_ & 2) != 2) {
                                items = new ArrayList();
                                mutable_bitField0_ |= 2;
                            }
                            items.add(input.readMessage(ProtoItem.PARSER, registry));
                            continue;
                        // 248 = 31 << 3 | 0: a single unpacked field-31 value.
                        case 248:
                            if ((mutable_bitField0_ & 4) != 4) {
                                packedIds = new ArrayList();
                                mutable_bitField0_ |= 4;
                            }
                            packedIds.add(input.readInt32());
                            continue;
                        // 250 = 31 << 3 | 2: a packed run of field-31 varints. pushLimit confines
                        // reads to the declared length and popLimit restores the outer limit. An
                        // empty run does not allocate the list.
                        case 250:
                            int limit = input.pushLimit(input.readInt32());
                            if ((mutable_bitField0_ & 4) != 4 && input.bytesUntilLimit() > 0) {
                                packedIds = new ArrayList();
                                mutable_bitField0_ |= 4;
                            }
                            while (input.bytesUntilLimit() > 0) {
                                packedIds.add(input.readInt32());
                            }
                            input.popLimit(limit);
                            continue;
                        default:
                            // parseUnknownField copies the field into the unknown-field buffer. A
                            // false result, such as an end-group tag, stops parsing.
                            if (parseUnknownField(input, output, registry, tag)) {
                                continue;
                            } else {
                                done = true;
                                continue;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partly built message travels with the exception, and plain IOExceptions are
                // wrapped the same way.
                e.unfinishedMessage = this;
                throw e;
            } catch (IOException e) {
                InvalidProtocolBufferException _e = new InvalidProtocolBufferException(e.getMessage());
                _e.unfinishedMessage = this;
                throw _e;
            } finally {
                // Lists are wrapped only if this constructor allocated them; untouched ones stay
                // the shared empty list.
                if ((mutable_bitField0_ & 2) == 2) {
                    items = Collections.unmodifiableList(items);
                }
                if ((mutable_bitField0_ & 4) == 4) {
                    packedIds = Collections.unmodifiableList(packedIds);
                }
                try {
                    output.flush();
                } catch (IOException unused) {
                } finally {
                    // unknownFields is assigned in the inner finally, so it is set even if flush()
                    // throws.
                    unknownFields = unknownFieldsOutput.toByteData();
                }
                makeExtensionsImmutable();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public final ProtoLiteMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final int getSerializedSize() {
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        int fieldsSize = 0;
        if ((this.bitField0 & 1) == 1) {
            fieldsSize = ProtoOutput.computeInt32Size(1, this.kind);
        }
        // Each item adds its tag, length prefix and the nested message's own size.
        for (int index = 0; index < this.items.size(); index++) {
            fieldsSize += ProtoOutput.computeMessageSize(2, (ProtoLiteMessage) this.items.get(index));
        }
        int idsDataSize = 0;
        for (int index = 0; index < this.packedIds.size(); index++) {
            idsDataSize += ProtoOutput.computeInt32SizeNoTag((Integer) this.packedIds.get(index));
        }
        // Each id is written with its own two-byte field-31 tag (248 does not fit in one varint
        // byte). For ids [1, 300]: 1 + 2 data bytes = 3, plus 2 × 2 tag bytes, gives 7.
        int size = idsDataSize + (this.packedIds.size() * 2);
        int j = extensionsSerializedSize() + (fieldsSize + size);
        // The total covers extensions, regular fields, ids and raw unknown bytes, and is cached
        // for later calls.
        this.memoizedSize = this.unknownFields.size() + j;
        return this.memoizedSize;
    }

    @Override
    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b == 1) {
            return true;
        }
        if (b == 0) {
            return false;
        }
        // Nested items are checked first, then extensions; either failure caches 0 and returns
        // false.
        for (int i = 0; i < this.items.size(); i++) {
            if (!((ProtoItem) this.items.get(i)).isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
        }
        if (!extensionsAreInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final ProtoBuilder newBuilderForType() {
        return ProtoMessageBuilder.create();
    }

    @Override
    public final ProtoBuilder toBuilder() {
        ProtoMessageBuilder image = ProtoMessageBuilder.create();
        image.mergeFrom(this);
        return image;
    }

    @Override
    public final void writeTo(ProtoOutput out) {
        // Called for its side effect: it fills memoizedSize before any bytes are written.
        getSerializedSize();
        // Extensions are written by this helper through writeUntil(19000, out) after the regular
        // fields. The unknown-field bytes come last, so fields this class does not know are
        // written back out unchanged.
        RequestManagerFactory extensionWriter = new RequestManagerFactory(this);
        if ((this.bitField0 & 1) == 1) {
            out.writeInt32(1, this.kind);
        }
        for (int i = 0; i < this.items.size(); i++) {
            out.writeMessage(2, (ProtoLiteMessage) this.items.get(i));
        }
        // Field 31 is written unpacked, one tag per value, matching the size computed in
        // getSerializedSize.
        for (int i2 = 0; i2 < this.packedIds.size(); i2++) {
            out.writeInt32(31, ((Integer) this.packedIds.get(i2)).intValue());
        }
        extensionWriter.writeUntil(19000, out);
        out.writeRawBytes(this.unknownFields);
    }

    public ProtoMessage() {
        // Only unknownFields is set here; the static initializer gives DEFAULT_INSTANCE its kind
        // and empty lists.
        unknownFields = ByteData.EMPTY;
    }

    public ProtoMessage(ProtoMessageBuilder builder) {
        super(builder);
        unknownFields = builder.unknownFields;
    }

    /**
     * Lets a checked Throwable escape without a throws clause; it never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
