// Stand-in for the maker's serialization library (not rebuilt; the maker's packages are not taken from the registry).
// Without the maker's compiler plugin, classes are (de)serialized by reflection over their primary constructors.
package kotlinx.serialization

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.typeOf

@Target(AnnotationTarget.PROPERTY, AnnotationTarget.CLASS, AnnotationTarget.TYPE)
@Retention(AnnotationRetention.RUNTIME)
annotation class Serializable(val with: KClass<out KSerializer<*>> = KSerializer::class)

@Target(AnnotationTarget.PROPERTY, AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class SerialName(val value: String)

open class SerializationException(message: String? = null, cause: Throwable? = null) : IllegalArgumentException(message, cause)

interface SerializationStrategy<in T> {
  val descriptor: SerialDescriptor
  fun serialize(encoder: Encoder, value: T)
}

interface DeserializationStrategy<out T> {
  val descriptor: SerialDescriptor
  fun deserialize(decoder: Decoder): T
}

interface KSerializer<T> : SerializationStrategy<T>, DeserializationStrategy<T> {
  override val descriptor: SerialDescriptor
}

/** The serializer for [T]: its `@Serializable(with = ...)` serializer, else one working by reflection. */
@Suppress("UNCHECKED_CAST")
inline fun <reified T> serializer(): KSerializer<T> = serializer(typeOf<T>()) as KSerializer<T>

fun serializer(type: KType): KSerializer<Any?> = kotlinx.serialization.json.ReflectiveSerializer(type)
