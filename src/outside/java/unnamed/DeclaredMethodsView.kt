package unnamed

import java.lang.reflect.Method

/**
 * Holds the declared methods of a class, sorted with [MethodComparator],
 * and builds a constructor signature from them via [signature].
 */
class DeclaredMethodsView(klass: Class<*>) : SessionStarter() {
    /** All declared methods of the target class, in sorted order. */
    val methods: List<Method> = klass.declaredMethods.sortedWith(MethodComparator(11))

    /**
     * Returns a string in the form `<init>(...)V`, where each method is transformed
     * by [MethodNameFormatter] and the results are joined without a separator.
     */
    override fun signature(): String =
        methods.joinToString(
            separator = "",
            prefix = "<init>(",
            postfix = ")V",
            transform = MethodNameFormatter.DESCRIPTOR,
        )
}
