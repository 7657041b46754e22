/*
 * Static helpers for several jobs: rewriting and inspecting flexible and simple types, comparing
 * overloads by whether their parameters map to primitives, reading class header annotations,
 * resolving argument types from names or literal values, and scanning media atom headers for a
 * brand and a later atom. It also holds set utilities (equality, hash, filtering, union), texture
 * coordinate tables for rotation and vertical flip, duration and log formatting, and API-level
 * branches for edge effects. substituteType and substituteSimpleType both end in withArguments,
 * and fromTypeName falls back to serializerFor. compareRemoveOverloads calls resolveAccessorType
 * for each pair of parameters. getTextureCoords builds on the four static tables and zeroToOne,
 * and getLifecycleScope keeps one scope per lifecycle in an atomic reference.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.view.View;
import android.widget.EdgeEffect;
import android.widget.ImageView;


import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

public abstract class ImageViewBindings {
    public static final FeatureFlag typeRefinerOption = new FeatureFlag(
            "KotlinTypeRefiner",
            13,
            false);

    /**
     * Four (x, y) texture coordinate pairs, one per vertex in a fixed order; the three rotated
     * tables below hold the same four corners in another order, and getTextureCoords picks one by
     * Rotation.
     */
    public static final float[] defaultTexCoords = {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f
    };

    public static final float[] rotate90TexCoords = {
            1.0f, 1.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            0.0f, 0.0f
    };

    public static final float[] rotate180TexCoords = {
            1.0f, 0.0f,
            0.0f, 0.0f,
            1.0f, 1.0f,
            0.0f, 1.0f
    };

    public static final float[] rotate270TexCoords = {
            0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            1.0f, 1.0f
    };

    /**
     * Parcelable is checked first, so a class that is both Parcelable and Serializable gets a
     * Parcelable type. Enums get EnumType only when no array is asked for; an enum array falls
     * through to NullableSerializableType, since every enum is Serializable. Array requests get
     * the nullable variants. Any other class returns null, which fromTypeName turns into an
     * IllegalArgumentException.
     */
    public static ArgType serializerFor(Class type, boolean isArray) {
        if(Parcelable.class.isAssignableFrom(type)) {
            return isArray ? new NullableParcelableType(type) :
                    new ParcelableType(type);
        }

        if(Enum.class.isAssignableFrom(type) && !isArray) {
            return new EnumType(type);
        }

        if(Serializable.class.isAssignableFrom(type)) {
            return isArray ? new NullableSerializableType(type) :
                    new SerializableType(type);
        }

        return null;
    }

    public static final AbstractAnnotatedType withArguments(AbstractAnnotatedType type, List arguments, TypeAttributes attributes) {
        // Fast path: there is nothing to substitute and the attributes are the same object
        // (compared by reference, not equals), so the very same instance comes back.
        if(arguments.isEmpty() && attributes == type.getAttributes()) {
            return type;
        }

        // Reached only when the attributes differ, since the equal case returned above; an empty
        // list never leads to building a new type with zero arguments here.
        if(arguments.isEmpty() != false) {
            return type.replaceAttributes(attributes);
        }

        // A RawType is rebuilt directly, carrying over its constructor, member scope, parent and
        // nullability and taking a fresh copy of sourceNames, so the two instances never share
        // that array.
        if(type instanceof RawType) {
            RawType legacyType = (RawType)type;
            return new RawType(legacyType.constructor, legacyType.memberScope, legacyType.parent, arguments,
                    legacyType.isMarkedNullable,
                    Arrays.copyOf(legacyType.sourceNames, legacyType.sourceNames.length));
        }

        // Any other simple type is created anew from the new attributes and arguments, keeping its
        // constructor and nullability.
        return RecyclerBindings.createSimpleType(attributes, type.getConstructor(), arguments, type.isMarkedNullable());
    }

    public static TypeRefHolder substituteType(TypeRefHolder type, List arguments, Annotations annotations, int mask) {
        // Bit 2 of mask discards the annotations argument and keeps the type's own, so with mask 2
        // only a change of arguments can trigger work.
        if((mask & 2) != 0) {
            annotations = type.getAnnotations();
        }

        // Throws NullPointerException for a null type before any other work.
        type.getClass();
        // Because && binds tighter than ||, work is done when the arguments are a non-empty list
        // other than the current one, or when the annotations differ by reference; otherwise the
        // input type comes back unchanged.
        if(!arguments.isEmpty() && arguments != type.getArguments() || annotations != type.getAnnotations()) {
            // An empty AnnotationsCollection is replaced by EmptyAttributes.EMPTY before it is
            // merged with the existing attributes.
            TypeAttributes attrs = ImageBindings.mergeAttributes(type.getAttributes(),
                    annotations instanceof AnnotationsCollection && ((AnnotationsCollection)annotations).isEmpty() ? EmptyAttributes.EMPTY : annotations);
            ValueParam unwrapped = type.getUnwrapped();
            // A flexible type has both bounds rewritten with the same arguments and attributes,
            // and the two results are recombined into a new flexible type.
            if(unwrapped instanceof FlexibleType) {
                FlexibleType flexArgType = (FlexibleType)unwrapped;
                return RecyclerBindings.createFlexibleType(ImageViewBindings.withArguments(flexArgType.lowerBound, arguments, attrs),
                        ImageViewBindings.withArguments(flexArgType.upperBound, arguments, attrs));
            }

            if(unwrapped instanceof AbstractAnnotatedType) {
                return ImageViewBindings.withArguments((AbstractAnnotatedType)unwrapped, arguments, attrs);
            }

            // Any other unwrapped form is unsupported; the null return is reached only if
            // Errors.fail returns.
            Errors.fail();
            return null;
        }

        return type;
    }

    public static AbstractAnnotatedType substituteSimpleType(AbstractAnnotatedType type, List arguments, TypeAttributes attributes, int mask) {
        // Mask bits choose which inputs are ignored: bit 1 keeps the type's own arguments and bit
        // 2 its own attributes. With mask 3, withArguments sees the type's own attributes object,
        // so a type with no arguments comes back as the same instance.
        if((mask & 1) != 0) {
            arguments = type.getArguments();
        }

        if((mask & 2) != 0) {
            attributes = type.getAttributes();
        }

        return ImageViewBindings.withArguments(type, ((List)arguments), ((TypeAttributes)attributes));
    }

    /**
     * Returns true with the input placed just past the brand when seekToStart is false, or just
     * past the header of the first moov atom when it is true. Returns false at end of input, on a
     * malformed size, or when the first atom is not a heic-branded ftyp.
     */
    public static boolean skipToMoov(ExtractorInput extractorInput, boolean seekToStart) {
        // Sixteen bytes hold the largest header: a 32-bit size, a 32-bit type and an optional
        // 64-bit size.
        AtomBuffer atomBuffer = new AtomBuffer(16);
        // 1 while the first atom has not been checked yet
        int i = 1;
        while (true) {
            atomBuffer.setLimit(8);
            // End of input before a full header yields false rather than an exception.
            if (!extractorInput.readFullyOptional(atomBuffer.data, 0, 8, true)) {
                return false;
            }
            long unsignedInt = atomBuffer.readUnsignedInt();
            int readInt = atomBuffer.readInt();
            int headerSize;
            // A 32-bit size of 1 means the real size is the 64-bit value stored after the type,
            // which makes the header 16 bytes instead of 8.
            if (unsignedInt == 1L) {
                if (!extractorInput.readFullyOptional(atomBuffer.data, 8, 8, true)) {
                    return false;
                }
                unsignedInt = atomBuffer.readLong();
                headerSize = 16;
            } else {
                headerSize = 8;
            }
            long headerLength = headerSize;
            // A size smaller than its own header, including 0, gives no length to skip over, so
            // the scan gives up with false.
            if (unsignedInt < headerLength) {
                return false;
            }
            // Payload bytes after the header; for example, an atom of size 24 with an 8-byte
            // header has 16.
            int i3 = (int) (unsignedInt - headerLength);
            // First-atom check: the payload must hold the 4-byte brand plus at least 4 more bytes.
            if (i != 0) {
                // "ftyp"
                if (readInt != 1718909296 || i3 < 8) {
                    return false;
                }
                atomBuffer.setLimit(4);
                extractorInput.readFullyOptional(atomBuffer.data, 0, 4, false);
                // "heic"
                if (atomBuffer.readInt() != 1751476579) {
                    return false;
                }
                // After the brand, i3 - 4 bytes remain in the ftyp payload; with size 24 that
                // skips 12 more, and the loop then looks for moov among the later atoms.
                if (seekToStart) {
                    i3 -= 4;
                    extractorInput.skipFully(i3, false);
                    i = 0;
                    continue;
                }
            } else if (readInt != 1836086884) {
                // not "moov": skip this atom
                if (i3 != 0) {
                    // A zero-length payload needs no skip; the loop ends only at moov, at end of
                    // input or on a bad size.
                    extractorInput.skipFully(i3, false);
                }
                continue;
            }
            // Reached for moov on later passes, or straight after the brand check when seekToStart
            // is false.
            return true;
        }
    }

    /**
     * Flexible types answer with their upper bound and simple types with themselves; anything else
     * goes to Errors.fail.
     */
    public static final AbstractAnnotatedType getUpperBound(TypeRefHolder type) {
        type.getClass();
        ValueParam unwrapped = type.getUnwrapped();
        if(unwrapped instanceof FlexibleType) {
            return ((FlexibleType)unwrapped).upperBound;
        }

        if(unwrapped instanceof AbstractAnnotatedType) {
            return (AbstractAnnotatedType)unwrapped;
        }

        Errors.fail();
        return null;
    }

    /**
     * Always throws. For index 3, input ab:c and expected digit, the message reads: Expected digit
     * at index 3, but was 'c'. An index outside the input makes charAt throw
     * StringIndexOutOfBoundsException first.
     */
    public static final void throwExpectedCharAt(int index, String input, String expected) {
        StringBuilder sb = new StringBuilder();
        sb.append("Expected ");
        sb.append(expected);
        sb.append(" at index ");
        sb.append(index);
        sb.append(", but was '");
        sb.append(input.charAt(index));
        sb.append('\'');
        String message = sb.toString();
        throw new IllegalArgumentException(message);
    }

    /**
     * Shifts 0..4 up by one to 1..5 and maps every other value, whether negative or 5 and above,
     * to 0.
     */
    public static int remapIndex(int value) {
        switch(value) {
            case 0: {
                return 1;
            }
            case 1: {
                return 2;
            }
            case 2: {
                return 3;
            }
            case 3: {
                return 4;
            }
            case 4: {
                return 5;
            }
            default: {
                return 0;
            }
        }
    }

    /**
     * Only the first count slots are checked, and the message names the first null found, for
     * example at index 2. A count larger than the array length throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void checkNotNullElements(int count, Object[] elements) {
        for(int i = 0; i < count; ++i) {
            if(elements[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
    }

    public static final void logFormatted(Logger logger, LogMessage message, LogLayout layout, String label) {
        // The label is left-justified and padded to 22 characters so the colons line up. Tag T,
        // label start and text done give T start followed by 17 spaces and then : done, logged at
        // FINE level.
        logger.fine(layout.tag + " " + String.format("%-22s", new Object[] {label}) + ": " + message.text);
    }

    /**
     * Unlike getUpperBound and getLowerBound, this method rejects a flexible type instead of
     * narrowing it; the null return is reached only if ErrorMessages.require returns.
     */
    public static final AbstractAnnotatedType requireSimpleType(TypeRefHolder type) {
        type.getClass();
        ValueParam unwrapped = type.getUnwrapped();
        AbstractAnnotatedType simpleType = null;
        if(unwrapped instanceof AbstractAnnotatedType) {
            simpleType = (AbstractAnnotatedType)unwrapped;
        }

        if(simpleType != null) {
            return simpleType;
        }

        ErrorMessages.require(type, "This is should be simple type: ");
        return null;
    }

    /**
     * Anonymous classes have an empty simple name, so the binary name is used with its package
     * removed; for example, a.b.Foo$1 becomes Foo$1. The output then looks like Foo$1{1b6d3586,
     * and the brace is not closed here.
     */
    public static void appendObjectIdentity(Object object, StringBuilder sb) {
        String name = object.getClass().getSimpleName();
        if(name.length() <= 0) {
            name = object.getClass().getName();
            int index = name.lastIndexOf('.');
            if(index > 0) {
                name = name.substring(index + 1);
            }
        }

        sb.append(name);
        sb.append('{');
        sb.append(Integer.toHexString(System.identityHashCode(object)));
    }

    public static void cancelPendingTouches(View view) {
        view.cancelPendingInputEvents();
    }

    public static void checkArgumentCount(CallableDescriptor callable, Object[] args) {
        args.getClass();
        callable.getClass();
        // When the counts match the method returns silently; otherwise CoroutineLog.fail gets a
        // message built from both counts, such as 2 expected and 3 provided.
        if(callable.getParameters().size() == args.length) {
            return;
        }

        CoroutineLog.fail(StringUtils.format(new StringBuilder("Callable expects ").append(callable.getParameters().size())
                .append(" arguments, but "), args.length, " were provided."));
    }

    /**
     * The min test runs first, so when min is greater than max a value below min returns min. For
     * example, clamp(5, 0, 3) is 3 and clamp(-1, 0, 3) is 0.
     */
    public static int clamp(int value, int min, int max) {
        if(value < min) {
            return min;
        }

        if(value > max) {
            return max;
        }

        return value;
    }

    public static KotlinClass readKotlinClassHeader(Class cls) {
        cls.getClass();
        // Every visitor field starts cleared, so all values come only from this class's own
        // annotations.
        HeaderReader visitor = new HeaderReader();
        visitor.metadataVersion = null;
        visitor.bytecodeName = null;
        visitor.flags = 0;
        visitor.data = null;
        visitor.strings = null;
        visitor.incompatibleData = null;
        visitor.kind = null;
        visitor.extraStrings = null;
        Annotation[] annotations = cls.getDeclaredAnnotations();
        annotations.getClass();
        int index = 0;
        int count = annotations.length;
        while(index < count) {
            Annotation annotation = annotations[index];
            annotation.getClass();
            Class annotationClass = FlowSubscriber.getJavaClass(FlowSubscriber.getAnnotationClass(annotation));
            ClassId classId = ClassMapping.toClassId(annotationClass);
            CaptionDescriptor name = classId.getKind();
            ClassHeaderState state;
            // Annotations whose kind matches KotlinKinds.CLASS or FILE are visited in modes 0 and
            // 1. Any other annotation is looked up in KIND_MAP only while no kind is set and
            // HeaderReader.DISABLED is false, so the first mapped annotation fixes the kind.
            if(name.equals(KotlinKinds.CLASS)) {
                state = new ClassHeaderState(visitor, 0);
            }
            else if(name.equals(KotlinKinds.FILE)) {
                state = new ClassHeaderState(visitor, 1);
            }
            else if(!HeaderReader.DISABLED && visitor.kind == null) {
                HeaderKind kind = (HeaderKind)HeaderReader.KIND_MAP.get(classId);
                if(kind != null) {
                    visitor.kind = kind;
                    state = new ClassHeaderState(visitor, 2);
                }
                else {
                    state = null;
                }
            }
            else {
                state = null;
            }

            // Annotations that match none of the cases are skipped without a visit.
            if(state != null) {
                TaskExecutors.visit(state, annotation, annotationClass);
            }

            ++index;
        }

        MetadataVersion latest = MetadataVersion.LATEST;
        // A visit must have filled in both the kind and the metadata version; otherwise there is
        // no header and the result is null.
        if(visitor.kind == null || visitor.metadataVersion == null) {
            return null;
        }

        int[] versionArray = visitor.metadataVersion;
        boolean requiresData = true;
        // Bit value 8 of the collected flags becomes the strict flag of the version used in the
        // compatibility test.
        boolean isStrict = (visitor.flags & 8) != 0 ? true : false;
        MetadataVersion version = new MetadataVersion(versionArray, isStrict);
        // With an incompatible version, the data is kept only under incompatibleData and data is
        // left null, and the missing-data check below is skipped.
        if(!version.isCompatibleWith(latest)) {
            visitor.incompatibleData = visitor.data;
            visitor.data = null;
        }
        else {
            HeaderKind kind = visitor.kind;
            // Only CLASS, FILE_FACADE and MULTIFILE_CLASS_PART need data; for those kinds a
            // missing data array means no header.
            if(((kind != HeaderKind.CLASS)) && ((kind != HeaderKind.FILE_FACADE)) && ((kind != HeaderKind.MULTIFILE_CLASS_PART))) {
                requiresData = false;
            }

            if(requiresData && visitor.data == null) {
                return null;
            }
        }

        if(visitor.extraStrings != null) {
            StringArrays.intern(visitor.extraStrings);
        }

        HeaderKind headerKind = visitor.kind;
        String[] data = visitor.data;
        String[] incompatibleData = visitor.incompatibleData;
        String[] strings = visitor.strings;
        String bytecodeName = visitor.bytecodeName;
        int flags = visitor.flags;
        KotlinClassHeader header = new KotlinClassHeader(headerKind, version, data, incompatibleData, strings, bytecodeName, flags);

        return new KotlinClass(cls, header);
    }

    /**
     * True when the candidate is a constructor, the overridden member is a function, and at some
     * paired position exactly one of the two parameters maps to a primitive type. False for any
     * other kind of pair, or when every position agrees.
     */
    public static boolean compareRemoveOverloads(Descriptor overridden, Descriptor candidate) {
        overridden.getClass();
        candidate.getClass();
        if(!(candidate instanceof ConstructorDescriptor) || !(overridden instanceof FunctionDescriptor)) {
            return false;
        }

        ConstructorDescriptor constructor = (ConstructorDescriptor)candidate;
        constructor.getValueParameters().size();
        FunctionDescriptor function = (FunctionDescriptor)overridden;
        function.getValueParameters().size();
        List candidateParams = constructor.getOriginal().getValueParameters();
        candidateParams.getClass();
        List functionParams = function.getSignatureOwner().getValueParameters();
        functionParams.getClass();
        // Pairs the candidate's original parameters with the parameters of the function's
        // signature owner, position by position.
        Iterator iterator = Collections2.zip(candidateParams, functionParams).iterator();
        while(iterator.hasNext()) {
            LogParam pair = (LogParam)iterator.next();
            ValueParameter first = (ValueParameter)pair.first;
            ValueParameter second = (ValueParameter)pair.second;
            first.getClass();
            boolean firstIsPrimitive = ImageViewBindings.resolveAccessorType(((FunctionDescriptor)candidate), first) instanceof PrimitiveType;
            second.getClass();
            if(firstIsPrimitive != (ImageViewBindings.resolveAccessorType(function, second) instanceof PrimitiveType)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Follows the Set.equals contract: the same reference is equal, and a non-set or a set of
     * another size is not; otherwise equality rests on containsAll. A NullPointerException or
     * ClassCastException from containsAll yields false, because result is still false when the
     * assignment is interrupted.
     */
    public static boolean setEquals(Set set, Object other) {
        boolean result = true;
        if(set != other) {
            result = false;
            boolean isSet = other instanceof Set;
            if(isSet) {
                try {
                    boolean sameSize = set.size() == ((Set)other).size() ? true : false;
                    if(sameSize) {
                        result = set.containsAll(((Set)other));
                    }
                }
                catch(NullPointerException ignored) {
                    return result;
                }
                catch(ClassCastException ignored) {
                    return result;
                }
            }
        }

        return result;
    }

    /**
     * Avoids stacking wrappers: filtering an already filtered set unwraps its delegate and joins
     * the old and new predicates in an AndPredicate, with the existing predicate first. Sorted
     * inputs get a SortedFilteredSet, so their order is kept.
     */
    public static FilteredSet filteredSet(Set set, ElementPredicate predicate) {
        if((set instanceof SortedSet)) {
            SortedSet sortedSet = (SortedSet)set;
            if(sortedSet instanceof FilteredSet) {
                FilteredSet filtered = (FilteredSet)sortedSet;
                ElementPredicate existing = filtered.predicate;
                existing.getClass();
                SortedFilteredSet result = new SortedFilteredSet((SortedSet)filtered.delegate,
                        new AndPredicate(Arrays.asList(new ElementPredicate[]{existing, predicate})));
                return result;
            }

            return new SortedFilteredSet(sortedSet, predicate);
        }

        if((set instanceof FilteredSet)) {
            FilteredSet filtered = (FilteredSet)set;
            ElementPredicate existing = filtered.predicate;
            existing.getClass();
            return new FilteredSet(filtered.delegate,
                    new AndPredicate(Arrays.asList(new ElementPredicate[]{existing, predicate})));
        }

        // A null set fails here with NullPointerException.
        return new FilteredSet(Objects.requireNonNull(set), predicate);
    }

    /**
     * Swaps the two texture coordinate values: 0 becomes 1 and any nonzero value becomes 0;
     * because -0.0f == 0.0f, negative zero also gives 1.
     */
    public static float zeroToOne(float f) {
        boolean isZero = (f == 0.0f) ? true : false;
        float one = 1.0f;
        if(isZero) {
            return one;
        }

        return 0.0f;
    }

    /**
     * Writes the bytes of value from position startByte up to but not including endByte, counting
     * the most significant byte as 0. Each byte becomes two output bytes looked up in
     * CodingTables.ENCODE, high half first. startByte 0 with endByte 8 writes all 8 bytes as 16
     * output bytes from offset, and out must have that much room.
     */
    public static final void encodeChunk(long value, byte[] out, int offset, int startByte, int endByte) {
        int i = 7 - startByte;

        // each byte becomes two output bytes from the lookup table
        for(int last = 8 - endByte; last <= i; --i) {
            // i is 7 minus the byte position, so i << 3 is the shift that brings that byte to the
            // bottom; i = 7 is the most significant byte.
            int byteValue = ((int)(value >> (i << 3) & 255));
            int encoded = CodingTables.ENCODE[byteValue];
            out[offset++] = ((byte)(encoded >> 8));
            out[offset++] = ((byte)encoded);
        }
    }

    /**
     * Picks seconds, milliseconds or microseconds by magnitude and rounds half away from zero by
     * adding or subtracting half a unit before Java's truncating division. The thresholds sit at
     * 999.5 units, so rounding never gives 1000 of the smaller unit: 999499 ns gives 999 with µs,
     * and 999500 ns gives 1 with ms.
     */
    public static final String formatDuration(long nanos) {
        String text;
        if(nanos <= -999500000) {
            text = DurationFormatter.append(new StringBuilder(),(nanos - 500000000) / 1000000000L,
                    " s ");
        }
        else if(nanos <= -999500) {
            text = DurationFormatter.append(new StringBuilder(),(nanos - 500000) / 1000000L, " ms");
        }
        else if(nanos <= 0) {
            // Zero lands here: (0 - 500) / 1000 is 0, so it shows as 0 µs, while -1500 ns gives
            // -2000 / 1000 = -2.
            text = DurationFormatter.append(new StringBuilder(),(nanos - 500) / 1000, " \u00B5s");
        }
        else if(nanos < 999500) {
            text = DurationFormatter.append(new StringBuilder(),(nanos + 500) / 1000, " \u00B5s");
        }
        else if(nanos < 999500000) {
            text = DurationFormatter.append(new StringBuilder(),(nanos + 500000) / 1000000, " ms");
        }
        else {
            // The seconds unit has a trailing space, so all three units are three characters wide.
            text = DurationFormatter.append(new StringBuilder(),(nanos + 500000000) / 1000000000,
                    " s ");
        }

        // The text is right-justified in a six-character field; longer text is not truncated.
        return String.format("%6s", new Object[] {text});
    }

    /**
     * Resolves a declared argument type name. Exact, case-sensitive matches for the built-in names
     * come first, then reference, then an empty name as string, and last a class name resolved
     * through serializerFor.
     */
    public static ArgType fromTypeName(String typeName, String packageName) {
        ArgType type;
        PrimitiveArgType stringType = ArgType.STRING;
        boolean matches = "integer".equals(((Object)typeName));
        if(matches) {
            type = ArgType.INTEGER;
        }
        else {
            matches = "integer[]".equals(((Object)typeName));
            if(matches) {
                type = ArgType.INTEGER_ARRAY;
            }
            else {
                matches = "List<Int>".equals(((Object)typeName));
                if(matches) {
                    type = ArgType.INTEGER_LIST;
                }
                else {
                    matches = "long".equals(((Object)typeName));
                    if(matches) {
                        type = ArgType.LONG;
                    }
                    else {
                        matches = "long[]".equals(((Object)typeName));
                        if(matches) {
                            type = ArgType.LONG_ARRAY;
                        }
                        else {
                            matches = "List<Long>".equals(((Object)typeName));
                            if(matches) {
                                type = ArgType.LONG_LIST;
                            }
                            else {
                                matches = "boolean".equals(((Object)typeName));
                                if(matches) {
                                    type = ArgType.BOOLEAN;
                                }
                                else {
                                    matches = "boolean[]".equals(((Object)typeName));
                                    if(matches) {
                                        type = ArgType.BOOLEAN_ARRAY;
                                    }
                                    else {
                                        matches = "List<Boolean>".equals(((Object)typeName));
                                        if(matches) {
                                            type = ArgType.BOOLEAN_LIST;
                                        }
                                        else {
                                            matches = "string".equals(((Object)typeName));
                                            if(matches) {
                                                type = stringType;
                                            }
                                            else {
                                                matches = "string[]".equals(((Object)typeName));
                                                if(matches) {
                                                    type = ArgType.STRING_ARRAY;
                                                }
                                                else {
                                                    matches = "List<String>".equals(((Object)typeName));
                                                    if(matches) {
                                                        type = ArgType.STRING_LIST;
                                                    }
                                                    else {
                                                        matches = "float".equals(((Object)typeName));
                                                        if(matches) {
                                                            type = ArgType.FLOAT;
                                                        }
                                                        else {
                                                            matches = "float[]".equals(((Object)typeName));
                                                            if(matches) {
                                                                type = ArgType.FLOAT_ARRAY;
                                                            }
                                                            else {
                                                                matches = "List<Float>".equals(((Object)typeName));
                                                                if(matches) {
                                                                    type = ArgType.FLOAT_LIST;
                                                                }
                                                                else {
                                                                    type = null;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        if(type != null) {
            return type;
        }

        if("reference".equals(((Object)typeName))) {
            return ArgType.REFERENCE;
        }

        // An empty name means string. A null typeName fails every equals test above and throws
        // NullPointerException here.
        if(typeName.length() == 0) {
            return stringType;
        }

        try {
            String className;
            // A leading dot makes the name relative to packageName: with package a.b, .Foo[]
            // becomes a.b.Foo[]. With no package name the dot stays in place.
            if(TextUtils2.startsWith(((CharSequence)typeName), ".", false) && packageName != null) {
                className = packageName.concat(typeName);
            }
            else {
                className = typeName;
            }

            // The [] suffix is tested on the original name and stripped from the built one, so
            // a.b.Foo[] loads class a.b.Foo and asks for an array type. Built-in array names such
            // as integer[] never get this far.
            boolean isArray = TextUtils2.endsWith(((CharSequence)typeName), "[]", false);
            if(isArray) {
                className = className.substring(0, className.length() - 2);
            }

            // Class.forName uses the caller's class loader and initializes the class as it loads
            // it.
            ArgType result = ImageViewBindings.serializerFor(Class.forName(className), isArray);
            if(result == null) {
                throw new IllegalArgumentException(className.concat(" is not Serializable or Parcelable."));
            }

            return result;
        }
        catch(ClassNotFoundException classNotFoundException) {
            // A missing class is rethrown through Log2.throwRuntime; the null return is reached
            // only if that call returns.
            Log2.throwRuntime(classNotFoundException);
            return null;
        }
    }

    /**
     * Treats colorMode as two independent fields, as in Android's Configuration masks: wide color
     * gamut in bits 0-1 and HDR in bits 2-3. Each field that changed between the two
     * configurations has its new value ORed into delta, and delta is never cleared here.
     */
    public static void mergeColorMode(Configuration oldConfig, Configuration newConfig, Configuration delta) {
        int colorMode = oldConfig.colorMode & 3;
        int colorMode2 = newConfig.colorMode & 3;
        if(colorMode != colorMode2) {
            delta.colorMode = delta.colorMode | colorMode2;
        }

        int colorMode3 = oldConfig.colorMode & 12;
        int colorMode4 = newConfig.colorMode & 12;
        if(colorMode3 != colorMode4) {
            delta.colorMode = delta.colorMode | colorMode4;
        }
    }

    /**
     * Below API level 31 the distance is always 0.
     */
    public static float getEdgeDistance(EdgeEffect effect) {
        if(Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectApi31.getDistance(effect);
        }

        return 0.0f;
    }

    /**
     * Returns the scope stored in the lifecycle's atomic reference, creating one on first use with
     * a fresh Job and the main dispatcher. The compare-and-set from null lets exactly one caller
     * install its scope; a losing caller's scope is dropped unstarted, and the outer loop then
     * returns the scope that won.
     */
    public static final LifecycleCoroutineScope getLifecycleScope(LifecycleOwner owner) {
        owner.getClass();
        Lifecycle lifecycle = owner.getLifecycle();
        lifecycle.getClass();
        MultiTypeHolder holder = lifecycle.scopeHolder;
        while(true) {
            LifecycleCoroutineScope existing = (LifecycleCoroutineScope)(((AtomicReference)holder.delegate).get());
            if(existing != null) {
                return existing;
            }

            Job job = Factory.createJob();
            MainDispatcherImpl mainDispatcher = (MainDispatcherImpl)MainDispatcher.main;
            CoroutineContext context = Factory.createContext(job, mainDispatcher.dispatcher);
            LifecycleCoroutineScope scope = new LifecycleCoroutineScope(lifecycle, context);
            AtomicReference reference = (AtomicReference)holder.delegate;
            // The inner loop retries the compare-and-set only while the slot is still empty; once
            // another thread stores a scope, control goes back to the outer read.
            do {
                if(reference.compareAndSet(null, scope)) {
                    // Only the caller that installed the scope launches this block, so it runs
                    // once per stored scope.
                    CoroutineLauncher
                            .launch(((CoroutineScope)scope), mainDispatcher.dispatcher, ((CoroutineStart)null),
                                    new OtherShareBlock(scope, null, 7), 2);
                    return scope;
                }
            } while(reference.get() == null);
        }
    }

    /**
     * Returns null without constructing anything when this class is in ReportFlag.blockedClasses.
     * Any Throwable from the constructor is reported against this class and also yields null, so
     * callers must handle null.
     */
    public static final ViewMapper newViewMapper(ViewMapperConfig config, View view, View rootView) {
        if(ReportFlag.blockedClasses.contains(ImageViewBindings.class)) {
            return null;
        }

        try {
            return new ViewMapper(config, view, rootView);
        }
        catch(Throwable th) {
            ReportFlag.report(th, ImageViewBindings.class);
        }

        return null;
    }

    public static float[] getTextureCoords(Rotation rotation, boolean flipVertical) {
        float[] coords;
        // Rotations other than 90, 180 and 270 use the default table; a null rotation throws
        // NullPointerException in the switch.
        switch(rotation) {
            case ROTATION_180: {
                coords = ImageViewBindings.rotate180TexCoords;
                break;
            }
            case ROTATION_270: {
                coords = ImageViewBindings.rotate270TexCoords;
                break;
            }
            case ROTATION_90: {
                coords = ImageViewBindings.rotate90TexCoords;
                break;
            }
            default: {
                coords = ImageViewBindings.defaultTexCoords;
                break;
            }
        }

        // Flipping inverts only the y values, through zeroToOne, into a new array; the default
        // table becomes (0,0), (1,0), (0,1), (1,1).
        if(flipVertical) {
            return new float[] {coords[0], ImageViewBindings.zeroToOne(coords[1]), coords[2],
                    ImageViewBindings.zeroToOne(coords[3]), coords[4], ImageViewBindings.zeroToOne(coords[5]),
                    coords[6], ImageViewBindings.zeroToOne(coords[7])};
        }

        // Without a flip the shared static array itself is returned, so callers must not modify
        // it.
        return coords;
    }

    /**
     * Sums the element hash codes with int overflow wrapping and null elements counted as 0, which
     * matches the Set.hashCode contract; an empty set gives 0.
     */
    public static int setHashCode(Set set) {
        int hashcode = 0;
        Iterator iterator = set.iterator();
        while(true) {
            boolean hasNext = iterator.hasNext();
            if(!hasNext) {
                break;
            }

            Object element = iterator.next();
            int i = 0;
            if(element != null) {
                i = element.hashCode();
            }

            hashcode += i;
        }

        return hashcode;
    }

    /**
     * Tries INTEGER, LONG, FLOAT and BOOLEAN parsing in that order and returns the first type
     * whose parse does not throw IllegalArgumentException, falling back to STRING. A value that
     * several parsers accept gets the earliest type, and null throws NullPointerException at the
     * start.
     */
    public static ArgType fromSignatureString(String value) {
        value.getClass();
        try {
            PrimitiveArgType intType = ArgType.INTEGER;
            intType.parse(value);
            return intType;
        }
        catch(IllegalArgumentException ignored) {
            PrimitiveArgType type;
            try {
                type = ArgType.LONG;
                type.parse(value);
            }
            catch(IllegalArgumentException ignored2) {
                try {
                    type = ArgType.FLOAT;
                    type.parse(value);
                }
                catch(IllegalArgumentException ignored4) {
                    try {
                        type = ArgType.BOOLEAN;
                        type.parse(value);
                    }
                    catch(IllegalArgumentException ignored5) {
                        type = ArgType.STRING;
                    }
                }
            }

            return type;
        }
    }

    public static UnionSet union(Set first, OtherSet second) {
        // Both sets are null-checked with the labels set1 and set2 before the UnionSet is built.
        CoroutineUtils.requireNonNull(first, "set1");
        CoroutineUtils.requireNonNull(second, "set2");
        return new UnionSet(first, second);
    }

    /**
     * Mirror of getUpperBound: a flexible type gives its lower bound.
     */
    public static final AbstractAnnotatedType getLowerBound(TypeRefHolder type) {
        type.getClass();
        ValueParam unwrapped = type.getUnwrapped();
        if(unwrapped instanceof FlexibleType) {
            return ((FlexibleType)unwrapped).lowerBound;
        }

        if(unwrapped instanceof AbstractAnnotatedType) {
            return ((AbstractAnnotatedType)unwrapped);
        }

        Errors.fail();
        return ((AbstractAnnotatedType)null);
    }

    /**
     * Maps the parameter's type, but makes it nullable first in two cases; otherwise the type is
     * mapped unchanged. The first case is a single-parameter function named remove, outside a
     * ClassBuilder container and not special, whose parameter maps to primitive int and which
     * overrides a function in the Any container that takes java/lang/Object. The second is a
     * single-parameter member of a class-like container with an enclosing class, whose parameter
     * class has that container's fully qualified name.
     */
    public static MappedType resolveAccessorType(FunctionDescriptor function, ValueParameter parameter) {
        function.getClass();
        boolean isRemove = Preconditions.areEqual(((NamedDescriptor)function).getName().asString(), "remove");
        TypeSystemContext context = TypeSystemContext.DEFAULT;
        ClassLikeDescriptor parameterClass = null;
        // All four conditions must hold before the primitive check; if any fails, control falls
        // through to the general rules below.
        if(isRemove && function.getValueParameters().size() == 1 && !(DescriptorUtils.getTopLevelOwner(((Descriptor)function))
                .getContainer() instanceof ClassBuilder) && !Functions.isSpecialFunction(function)) {
            List list = function.getSignatureOwner().getValueParameters();
            list.getClass();
            TypeRefHolder singleType = ((ValueParameter)Collections2.single(list)).getType();
            singleType.getClass();
            TypeMapping mapping = TypeMapping.DEFAULT_MAPPING;
            MappedType mapped = (MappedType)VisibilityBindings.mapType(singleType, mapping, context);
            PrimitiveType primitive;
            if((mapped instanceof PrimitiveType)) {
                primitive = ((PrimitiveType)mapped);
            }
            else {
                primitive = null;
            }

            // A non-primitive mapping gives a null kind, which never equals INT.
            if((primitive != null ? primitive.kind : null) == PrimitiveKind.INT) {
                FunctionDescriptor overriddenFunction = OverrideFinder.findOverridden(function);
                if(overriddenFunction != null) {
                    List overriddenParams = overriddenFunction.getSignatureOwner().getValueParameters();
                    overriddenParams.getClass();
                    TypeRefHolder overriddenType = ((ValueParameter)Collections2.single(overriddenParams)).getType();
                    overriddenType.getClass();
                    MappedType overriddenMapped = (MappedType)VisibilityBindings.mapType(overriddenType, mapping, context);
                    Container container = overriddenFunction.getContainer();
                    container.getClass();
                    QualifiedName containerName = ClassIdUtils.getClassId(container);
                    containerName.getClass();
                    // Both the container name and the java/lang/Object mapping of the overridden
                    // parameter must match to get the nullable form.
                    if(containerName.equals(BuiltInNames.ANY.toUnsafeName()) && (overriddenMapped instanceof ObjectType)
                            && (((ObjectType)overriddenMapped).internalName.equals("java/lang/Object"))) {
                        TypeRefHolder parameterType = parameter.getType();
                        parameterType.getClass();
                        return (MappedType)VisibilityBindings.mapType(TypeUtils.makeNullable(parameterType, true),
                                TypeMapping.DEFAULT_MAPPING, context);
                    }
                }
            }
        }

        TypeRefHolder parameterType;
        // With zero or several parameters, the parameter type is mapped as it is.
        if(function.getValueParameters().size() != 1) {
            parameterType = parameter.getType();
            parameterType.getClass();
            return (MappedType)VisibilityBindings.mapType(parameterType, TypeMapping.DEFAULT_MAPPING, context);
        }

        Container enclosingClass = function.getContainer();
        ClassLikeDescriptor owner = enclosingClass instanceof ClassLikeDescriptor ? ((ClassLikeDescriptor)enclosingClass) : null;
        if(owner == null) {
            parameterType = parameter.getType();
            parameterType.getClass();
            return (MappedType)VisibilityBindings.mapType(parameterType, TypeMapping.DEFAULT_MAPPING, context);
        }

        List list = function.getValueParameters();
        list.getClass();
        DescriptorVisibility declaration = ((ValueParameter)Collections2.single(list)).getType().getConstructor().getDeclarationDescriptor();
        if((declaration instanceof ClassLikeDescriptor)) {
            parameterClass = ((ClassLikeDescriptor)declaration);
        }

        // Any missing piece, or a different fully qualified name, keeps the plain mapping.
        if(parameterClass == null || Functions.findEnclosingClass(owner) == null
                || !DescriptorUtils.getFqName(owner).equals(DescriptorUtils.getFqName(parameterClass))) {
            parameterType = parameter.getType();
            parameterType.getClass();
            return (MappedType)VisibilityBindings.mapType(parameterType, TypeMapping.DEFAULT_MAPPING, context);
        }

        TypeRefHolder nullableSource = parameter.getType();
        nullableSource.getClass();
        return (MappedType)VisibilityBindings.mapType(TypeUtils.makeNullable(nullableSource, true), TypeMapping.DEFAULT_MAPPING, context);
    }

    /**
     * From API level 31 the platform result is returned; on older levels the pull is applied and
     * deltaDistance is returned unchanged.
     */
    public static float onPullDistance(EdgeEffect effect, float deltaDistance, float displacement) {
        if(Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectApi31.onPull(effect, deltaDistance, displacement);
        }

        EdgeEffectApi21.onPull(effect, deltaDistance, displacement);
        return deltaDistance;
    }
}
