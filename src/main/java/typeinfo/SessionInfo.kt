package typeinfo

/** A declaration; a copy keeps the declaration it was made from as its original. */
open class Descriptor(private val original: Descriptor? = null) {
    fun original(): Descriptor = original ?: this
}

/** A type: its declaration and its supertypes. */
class TypeRef(private val descriptor: Descriptor?, private val supertypes: List<TypeRef> = emptyList()) {
    fun constructorInfo() = this
    fun descriptor() = descriptor
    fun supertypes() = supertypes
}

class SessionInfo(supertypes: List<TypeRef>, original: SessionInfo? = null) : Descriptor(original) {
    private val type = TypeRef(this, supertypes)

    fun typeConstructor() = type
}
