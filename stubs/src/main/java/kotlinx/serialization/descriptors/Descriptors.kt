// Stand-in for the maker's serialization library (not rebuilt; the maker's packages are not taken from the registry).
package kotlinx.serialization.descriptors

open class SerialKind {
  override fun toString(): String = javaClass.simpleName
}

sealed class PrimitiveKind : SerialKind() {
  object BOOLEAN : PrimitiveKind()
  object BYTE : PrimitiveKind()
  object CHAR : PrimitiveKind()
  object SHORT : PrimitiveKind()
  object INT : PrimitiveKind()
  object LONG : PrimitiveKind()
  object FLOAT : PrimitiveKind()
  object DOUBLE : PrimitiveKind()
  object STRING : PrimitiveKind()
}

sealed class StructureKind : SerialKind() {
  object CLASS : StructureKind()
  object LIST : StructureKind()
  object MAP : StructureKind()
  object OBJECT : StructureKind()
}

interface SerialDescriptor {
  val serialName: String
  val kind: SerialKind
  val isNullable: Boolean get() = false
}

private class SimpleDescriptor(override val serialName: String, override val kind: SerialKind, override val isNullable: Boolean) : SerialDescriptor {
  override fun toString(): String = serialName
}

/**
 * A blank serialName is accepted here; the library's PrimitiveSerialDescriptor rejects it with
 * IllegalArgumentException.
 */
fun PrimitiveSerialDescriptor(serialName: String, kind: PrimitiveKind): SerialDescriptor = SimpleDescriptor(serialName, kind, false)

internal fun descriptorOf(serialName: String, kind: SerialKind, nullable: Boolean = false): SerialDescriptor = SimpleDescriptor(serialName, kind, nullable)

val SerialDescriptor.nullable: SerialDescriptor get() = if (isNullable) this else SimpleDescriptor("$serialName?", kind, true)
