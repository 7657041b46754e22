/*
 * Cue track with a single event at time 0: all stored cues are active from time 0 on and none
 * before. Cues are either given directly or copied from a CueTrackProto, which can flag every item
 * from a given index onward. parseCues separately walks a tag-length descriptor stream from sample
 * bytes; when it finds a caption-service descriptor it returns CaptionFormat entries built from
 * that descriptor, and otherwise it returns the stored cues.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException;

public final class CaptionCueTrack implements CueTrackSource {
    public List cues;

    public CaptionCueTrack() {
    }

    public CaptionCueTrack(List cues) {
        this.cues = cues;
    }

    /**
     * When bit 0 of the proto's bitField is set, each item at index flagStartIndex or later is
     * rebuilt with flag true and presence bit 2 set, and earlier items are kept as they are.
     * Example: flagStartIndex 2 with five items rebuilds items 2, 3 and 4. Without that bit, the
     * proto's own list is used.
     */
    public CaptionCueTrack(CueTrackProto proto) {
        List baseInits;
        List cues = proto.items;
        boolean comingSoon = (proto.bitField & 1) == 1;

        if (comingSoon) {
            int size = proto.flagStartIndex;

            int index = 0;
            ArrayList initsDestination = new ArrayList(IterablesHelper.collectionSizeOrDefault(cues, 10));
            for (final Object item : cues) {
                // index turns negative only after overflowing past Integer.MAX_VALUE, which goes
                // to throwIndexOverflow.
                if (index < 0)
                    CollectionsHelper.throwIndexOverflow();

                CueProto comingSoonInit = (CueProto) item;
                if (index >= size) {
                    CueProtoBuilder builder = CueProto.newBuilder(comingSoonInit);
                    builder.bitField |= 2;
                    builder.flag = true;
                    comingSoonInit = builder.buildPartial();
                    // buildPartial skips the required-field check, so the check is done here and
                    // an incomplete item throws.
                    if (!comingSoonInit.isInitialized()) {
                        throw new UninitializedMessageException();
                    }
                }
                initsDestination.add(comingSoonInit);
                ++index;
            }
            baseInits = initsDestination;
        } else {
            baseInits = cues;
        }

        this.cues = baseInits;
    }

    public CueProto get(int index) {
        return (CueProto) cues.get(index);
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public long getEventTime(int index) {
        Checks.checkArgument(index == 0);
        return 0;
    }

    @Override
    public int getEventTimeIndex(long timeUs) {
        // 0 for any negative time, -1 from time 0 on.
        return timeUs < 0 ? 0 : -1;
    }

    @Override
    public List getCues(long timeUs) {
        return timeUs >= 0 ? this.cues : Collections.emptyList();
    }

    /**
     * Each entry is a type byte, a length byte and then that many body bytes.
     */
    public List parseCues(TrackSampleData sample) {
        List cues = this.cues;
        CaptionByteReader caption = new CaptionByteReader((byte[]) sample.data);

        while (caption.bytesLeft() > 0) {
            int type = caption.readUnsignedByte();
            int size = caption.readUnsignedByte();
            // The body end comes from the declared length before parsing, so setPosition below
            // skips unknown types and steps past any unread remainder.
            int endPosition = caption.position + size;
            // Descriptor listing the caption services.
            if (type == 134) {
                List list = new ArrayList();
                // A later service descriptor replaces an earlier one's list; the stored cues are
                // never changed.
                cues = list;
                // The low 5 bits give the service count; each service below uses 6 bytes.
                int services = caption.readUnsignedByte() & 0x1F;
                for (int i = 0; i < services; i++) {
                    String code = caption.readString(3, StandardCharsets.UTF_8);
                    int c = caption.readUnsignedByte();
                    // Bit 7 marks a CEA-708 service whose number is the low 6 bits: 0x83 gives
                    // cea-708 channel 3, while 0x03 gives cea-608 channel 1.
                    boolean isDigital = (c & 0x80) != 0;
                    String mimeType;
                    int containsBufferSize;
                    if (isDigital) {
                        mimeType = "application/cea-708";
                        containsBufferSize = c & 0x3F;
                    } else {
                        mimeType = "application/cea-608";
                        containsBufferSize = 1;
                    }
                    int value = caption.readUnsignedByte();
                    caption.skipBytes(1);
                    // Bit 6 of this byte becomes a single init-data byte, 1 or 0, for 708 services
                    // only; 608 services get no init data.
                    boolean bt500Waves = (value & 0x40) != 0;
                    List<byte[]> withName;
                    if (isDigital) {
                        byte[] bytes;
                        if (bt500Waves) {
                            bytes = new byte[]{1};
                        } else {
                            bytes = new byte[]{0};
                        }

                        withName = Collections.singletonList(bytes);
                    } else {
                        withName = null;
                    }
                    CaptionFormatBuilder format = new CaptionFormatBuilder();
                    format.mimeType = MimeTypeUtil.normalize(mimeType);
                    format.language = code;
                    format.channel = containsBufferSize;
                    format.initData = withName;
                    list.add(new CaptionFormat(format));
                }
            }
            caption.setPosition(endPosition);
        }

        return cues;
    }
}
