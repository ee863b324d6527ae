// Stand-in for the maker's serialization library (not rebuilt; the maker's packages are not taken from the registry).
package kotlinx.serialization.encoding

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy

/**
 * The library's Encoder also has byte, short, char, float, enum and structure methods.
 */
interface Encoder {
  fun encodeNull()
  fun encodeBoolean(value: Boolean)
  fun encodeInt(value: Int)
  fun encodeLong(value: Long)
  fun encodeDouble(value: Double)
  fun encodeString(value: String)
  fun <T> encodeSerializableValue(serializer: SerializationStrategy<T>, value: T) = serializer.serialize(this, value)
}

interface Decoder {
  /** False when the next value is null. */
  fun decodeNotNullMark(): Boolean
  fun decodeNull(): Nothing?
  fun decodeBoolean(): Boolean
  fun decodeInt(): Int
  fun decodeLong(): Long
  fun decodeDouble(): Double
  fun decodeString(): String
  fun <T> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T = deserializer.deserialize(this)
}
