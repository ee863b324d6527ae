// Stand-in for the maker's serialization library (not rebuilt; the maker's packages are not taken from the registry).
package kotlinx.serialization.builtins

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.nullable
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

private class NullableSerializer<T : Any>(private val serializer: KSerializer<T>) : KSerializer<T?> {
  override val descriptor: SerialDescriptor = serializer.descriptor.nullable
  override fun serialize(encoder: Encoder, value: T?) {
    // Non-null values get no encodeNotNullMark call here, unlike kotlinx.serialization, which
    // marks them first.
    if (value == null) encoder.encodeNull() else serializer.serialize(encoder, value)
  }
  override fun deserialize(decoder: Decoder): T? = if (decoder.decodeNotNullMark()) serializer.deserialize(decoder) else decoder.decodeNull()
}

@Suppress("UNCHECKED_CAST")
val <T : Any> KSerializer<T>.nullable: KSerializer<T?>
  get() = if (descriptor.isNullable) this as KSerializer<T?> else NullableSerializer(this)
