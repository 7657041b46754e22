/*
 * Reads and writes JSON primitive elements through the JSON-specific decoder and encoder. One
 * shared instance and a descriptor with no child descriptors are both built once at class load.
 * Decoding accepts only KeyBase elements. Encoding sends the null element to its own serializer
 * and every other value to the text serializer.
 */
package unnamed;

public final class JsonPrimitiveSerializer implements ValueSerializer {
    public static final JsonPrimitiveSerializer instance;
    public static final BuiltDescriptor descriptor;

    static {
        JsonPrimitiveSerializer serializer = new JsonPrimitiveSerializer();
        instance = serializer;
        descriptor = DescriptorBuilder.build("kotlinx.serialization.json.JsonPrimitive", DescriptorKinds.jsonPrimitive, new TypeDescriptor[0]);
    }

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        JsonElements element = JsonCoding.asJsonDecoder(decoder).decodeElement();
        // Any other element type ends in the exception from decodingException, which is built from
        // the element's text and its described class name.
        if (!(element instanceof KeyBase)) {
            StringBuilder builder = new StringBuilder("Unexpected JSON element, expected JsonPrimitive, had ");
            Class elementClass = element.getClass();
            String classDescription = TypeNames.describe(ClassReflection.factory, elementClass, builder);

            throw JsonErrors.decodingException(-1, element.toString(), classDescription);
        }
        return (KeyBase) element;
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object value) {
        KeyBase primitive = (KeyBase) value;
        // getClass serves only to throw NullPointerException on a null value; the encoder
        // conversion result on the next line is discarded.
        primitive.getClass();
        JsonCoding.asJsonEncoder(encoder);
        if (primitive instanceof NullElement) {
            encoder.encode(NullElementSerializer.instance, NullElement.INSTANCE);
        } else {
            // A KeyBase that is not NullElement must be EscapedText, or this cast throws
            // ClassCastException.
            encoder.encode(EscapedTextSerializer.instance, (EscapedText) primitive);
        }
    }
}
