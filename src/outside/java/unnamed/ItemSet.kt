/*
 * Builds an enum-kind descriptor whose element descriptors are created lazily on first index
 * access; equality, hashing and the text form depend on the serial name and the element names the
 * helpers read from it.
 */
package unnamed

class ItemSet(name: String, elementsCount: Int) : GeneratedDescriptor(name, null, elementsCount) {
    override val kind: DescriptorKind = EnumKind.INSTANCE
    override fun getElementDescriptor(index: Int): Descriptor = items[index]

    /**
     * Created once, on the first getElementDescriptor call, by ElementDescriptorsInitializer; an
     * index outside the array throws from the array access.
     */
    private val items: Array<out Descriptor> by lazy(ElementDescriptorsInitializer(elementsCount, name, this))

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Descriptor) return false
        // Any descriptor of enum kind can be equal here, not only an ItemSet.
        if (other.kind !== EnumKind.INSTANCE) return false
        return serialName == other.serialName && DescriptorNames.cachedNames(this) == DescriptorNames.cachedNames(other)
    }

    override fun hashCode(): Int {
        var result = serialName.hashCode()
        val childrenSerialNames = ElementNamesIterator(this).iterator()
        var childNameHash = 1
        while (childrenSerialNames.hasNext()) {
            // Null names count as 0; e.g. names hashing to 5 and 7 give (1*31+5)*31+7 = 1123.
            childNameHash = childNameHash * 31 + (childrenSerialNames.next()?.hashCode() ?: 0)
        }
        result = result * 31 + childNameHash
        return result
    }

    override fun toString(): String {
        return ElementNames(2, this).joinToString(", ", "$serialName(", ")")
    }
}
