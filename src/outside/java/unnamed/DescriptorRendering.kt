/*
 * Builds Kotlin-style text for function signatures, function types and property declarations,
 * using one shared renderer. Each render method starts a fresh StringBuilder and calls
 * appendReceiver to write any receiver prefix before the name or parameter list.
 */
package unnamed

object DescriptorRendering {

    val renderer = DescriptorRenderer.c

    /**
     * Writes the extension receiver type and then the dispatcher type, each followed by ".". Only
     * when both exist is the dispatcher part wrapped in parentheses. With receivers A and B this
     * gives "A.(B.)", and with only A it gives "A.".
     */
    fun appendReceiver(callable: CallableDescriptor, builder: StringBuilder) {
        val extensionReceiver = el5.h(callable)
        val dispatcher = callable.P()
        if (extensionReceiver != null) {
            builder.append(renderer.X(extensionReceiver.type))
            builder.append(".")
        }
        val useParens = extensionReceiver != null && dispatcher != null
        if (useParens) {
            builder.append("(")
        }
        if (dispatcher != null) {
            builder.append(renderer.X(dispatcher.type))
            builder.append(".")
        }
        if (useParens) {
            builder.append(")")
        }
    }

    /**
     * Produces "fun <receivers><name>(<items>): <return>". Each element of function.H() is
     * rendered by renderer.X and joined with ", ", so an empty list gives "()".
     */
    fun renderFunction(function: FunctionDescriptor): String {
        val builder = StringBuilder()
        builder.append("fun ")
        appendReceiver(function, builder)
        builder.append(renderer.O(function.name, true))
        function.H().joinTo(
            buffer = builder,
            separator = ", ",
            prefix = "(",
            postfix = ")"
        ) { renderer.X(it) }
        builder.append(": ")
        builder.append(renderer.X(function.returnType))
        return builder.toString()
    }

    /**
     * Same shape, but without "fun " or a name and with " -> " before the return type. For
     * example, receiver A, items X and Y and return type R give "A.(X, Y) -> R".
     */
    fun renderFunctionType(function: FunctionDescriptor): String {
        val builder = StringBuilder()
        appendReceiver(function, builder)
        function.H().joinTo(
            buffer = builder,
            separator = ", ",
            prefix = "(",
            postfix = ")"
        ) { renderer.X(it) }
        builder.append(" -> ")
        builder.append(renderer.X(function.returnType))
        return builder.toString()
    }

    fun renderProperty(property: PropertyDescriptor): String {
        val builder = StringBuilder()
        // Writes "var " when property.O() is true and "val " otherwise.
        builder.append(if (property.O()) "var " else "val ")
        appendReceiver(property, builder)
        builder.append(renderer.O(property.name, true))
        builder.append(": ")
        builder.append(renderer.X(property.type))
        return builder.toString()
    }
}
