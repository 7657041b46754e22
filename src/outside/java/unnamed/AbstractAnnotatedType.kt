/*
 * Lets subclasses supply typed replaceNullable and replaceAttributes, which the inherited
 * withNullability and withAttributes forward to, and builds a readable text form of the type.
 */
package unnamed

abstract class AbstractAnnotatedType : AbstractNumberList(), FilterRanker, TypeMarker {
    abstract fun replaceNullable(allow: Boolean): AbstractAnnotatedType

    abstract fun replaceAttributes(newAttributes: TypeAttributeSet): AbstractAnnotatedType

    override fun withNullability(allow: Boolean): AbstractNumberList = replaceNullable(allow)

    override fun withAttributes(newAttributes: TypeAttributeSet): AbstractNumberList = replaceAttributes(newAttributes)

    override fun toString(): String {
        return buildString {
            annotations.forEach {
                append("[${AnnotationRenderers.standard.renderAnnotation(it, null)}] ")
            }
            append(typeConstructor())
            // With no type arguments no angle brackets are written, so a nullable type prints as
            // its constructor followed by a question mark.
            if (typeArguments().isNotEmpty()) {
                typeArguments().joinTo(this, ", ", "<", ">")
            }

            if (isNullable()) {
                append("?")
            }
        }
    }
}
