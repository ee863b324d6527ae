// Stand-in for the maker's serialization library (not rebuilt; the maker's packages are not taken from the registry).
package kotlinx.serialization.json

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.descriptorOf
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.full.createInstance
import kotlin.reflect.full.findAnnotation
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.full.starProjectedType
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.typeOf

open class JsonException(message: String?) : SerializationException(message)
class JsonDecodingException(message: String?) : JsonException(message)

interface JsonEncoder : Encoder {
  val json: Json
  fun encodeJsonElement(element: JsonElement)
}

interface JsonDecoder : Decoder {
  val json: Json
  fun decodeJsonElement(): JsonElement
}

/** The default format: unknown keys are errors, absent keys take the constructor's defaults, subclasses are tagged by "type". */
sealed class Json {
  companion object Default : Json()

  fun parseToJsonElement(string: String): JsonElement = JsonReader(string).readDocument()

  fun <T> encodeToJsonElement(serializer: SerializationStrategy<T>, value: T): JsonElement =
    TreeEncoder(this).also { serializer.serialize(it, value) }.result

  fun <T> decodeFromJsonElement(deserializer: DeserializationStrategy<T>, element: JsonElement): T =
    deserializer.deserialize(TreeDecoder(this, element))

  fun <T> decodeFromString(deserializer: DeserializationStrategy<T>, string: String): T =
    decodeFromJsonElement(deserializer, parseToJsonElement(string))

  inline fun <reified T> decodeFromString(string: String): T = decodeFromString(kotlinx.serialization.serializer<T>(), string)
}

private class TreeEncoder(override val json: Json) : JsonEncoder {
  var result: JsonElement = JsonNull
  override fun encodeJsonElement(element: JsonElement) { result = element }
  override fun encodeNull() { result = JsonNull }
  override fun encodeBoolean(value: Boolean) { result = JsonPrimitive(value) }
  override fun encodeInt(value: Int) { result = JsonPrimitive(value) }
  override fun encodeLong(value: Long) { result = JsonPrimitive(value) }
  override fun encodeDouble(value: Double) { result = JsonPrimitive(value) }
  override fun encodeString(value: String) { result = JsonPrimitive(value) }
}

private class TreeDecoder(override val json: Json, private val element: JsonElement) : JsonDecoder {
  override fun decodeJsonElement(): JsonElement = element
  private fun primitive(): JsonPrimitive = element as? JsonPrimitive ?: throw JsonDecodingException("Expected a JSON primitive, got $element")
  override fun decodeNotNullMark(): Boolean = element !== JsonNull
  override fun decodeNull(): Nothing? = null
  override fun decodeBoolean(): Boolean = primitive().content.toBooleanStrictOrNull() ?: throw JsonDecodingException("Expected a boolean, got $element")
  override fun decodeInt(): Int = primitive().content.toIntOrNull() ?: throw JsonDecodingException("Expected an int, got $element")
  override fun decodeLong(): Long = primitive().content.toLongOrNull() ?: throw JsonDecodingException("Expected a long, got $element")
  override fun decodeDouble(): Double = primitive().content.toDoubleOrNull() ?: throw JsonDecodingException("Expected a double, got $element")
  override fun decodeString(): String = primitive().takeIf { it !== JsonNull }?.content ?: throw JsonDecodingException("Expected a string, got $element")
}

private const val DISCRIMINATOR = "type"

/** Turns values of [type] into JSON trees and back by reflection: primitives, enums, collections, maps, objects, sealed hierarchies, classes. */
internal class ReflectiveSerializer(private val type: KType) : KSerializer<Any?> {
  override val descriptor: SerialDescriptor = descriptorOf(type.toString(), StructureKind.CLASS, type.isMarkedNullable)

  override fun serialize(encoder: Encoder, value: Any?) {
    val e = encoder as? JsonEncoder ?: throw SerializationException("This serializer writes JSON only")
    e.encodeJsonElement(toJson(e.json, value, type))
  }

  override fun deserialize(decoder: Decoder): Any? {
    val d = decoder as? JsonDecoder ?: throw SerializationException("This serializer reads JSON only")
    return fromJson(d.json, d.decodeJsonElement(), type)
  }

  companion object {
    private fun serialName(k: KClass<*>): String = k.findAnnotation<SerialName>()?.value ?: k.qualifiedName ?: k.java.name

    @Suppress("UNCHECKED_CAST")
    private fun customSerializer(with: KClass<out KSerializer<*>>?): KSerializer<Any?>? =
      with?.takeIf { it != KSerializer::class }?.let { (it.objectInstance ?: it.createInstance()) as KSerializer<Any?> }

    private fun isPolymorphic(k: KClass<*>) = k.isSealed || k.isAbstract || k.java.isInterface

    private fun enumName(e: Enum<*>): String =
      e.javaClass.declaringClass?.getField(e.name)?.getAnnotation(SerialName::class.java)?.value ?: e.name

    /**
     * Only primary-constructor parameters become fields here, and a parameter that is not a
     * property is allowed; the library also serializes body properties with backing fields and
     * refuses constructor parameters that are not properties.
     */
    private fun properties(k: KClass<*>) = k.primaryConstructor?.parameters.orEmpty().map { p ->
      val prop = k.memberProperties.firstOrNull { it.name == p.name }
      Triple(p, prop, prop?.findAnnotation<SerialName>()?.value ?: p.name!!)
    }

    fun toJson(json: Json, value: Any?, type: KType): JsonElement {
      if (value == null) return JsonNull
      val declared = type.classifier as? KClass<*>
      return when (value) {
        is JsonElement -> value
        is String -> JsonPrimitive(value)
        is Char -> JsonPrimitive(value.toString())
        is Number -> JsonPrimitive(value)
        is Boolean -> JsonPrimitive(value)
        is Enum<*> -> JsonPrimitive(enumName(value))
        is Map<*, *> -> {
          val vt = type.arguments.getOrNull(1)?.type ?: typeOf<Any?>()
          JsonObject(value.entries.associate { (k, v) -> (if (k is Enum<*>) enumName(k) else k.toString()) to toJson(json, v, vt) })
        }
        is Iterable<*> -> JsonArray(value.map { toJson(json, it, type.arguments.firstOrNull()?.type ?: typeOf<Any?>()) })
        is Array<*> -> JsonArray(value.map { toJson(json, it, type.arguments.firstOrNull()?.type ?: typeOf<Any?>()) })
        else -> {
          val k = value::class
          customSerializer(k.findAnnotation<Serializable>()?.with)?.let { return json.encodeToJsonElement(it, value) }
          val fields = LinkedHashMap<String, JsonElement>()
          if (declared != null && declared != k && isPolymorphic(declared)) fields[DISCRIMINATOR] = JsonPrimitive(serialName(k))
          // Every constructor property is written here, even one equal to its default; the
          // library's default Json leaves such properties out because encodeDefaults is false.
          if (k.objectInstance == null) for ((p, prop, name) in properties(k)) {
            prop ?: continue
            prop.isAccessible = true
            val v = prop.getter.call(value)
            val custom = customSerializer(prop.findAnnotation<Serializable>()?.with)
            fields[name] = if (custom != null && v != null) json.encodeToJsonElement(custom, v) else toJson(json, v, p.type)
          }
          JsonObject(fields)
        }
      }
    }

    fun fromJson(json: Json, el: JsonElement, type: KType, bindings: Map<KTypeParameter, KType> = emptyMap()): Any? {
      val classifier = type.classifier
      if (classifier is KTypeParameter) return fromJson(json, el, bindings[classifier] ?: typeOf<Any?>())
      if (el === JsonNull) {
        if (type.isMarkedNullable || classifier == Any::class) return null
        throw JsonDecodingException("Unexpected null for non-null type $type")
      }
      val k = classifier as? KClass<*> ?: throw SerializationException("Unsupported type $type")
      fun prim(): String = (el as? JsonPrimitive)?.content ?: throw JsonDecodingException("Expected a primitive for $type, got $el")
      fun arg(i: Int): KType = type.arguments.getOrNull(i)?.type?.let { t -> (t.classifier as? KTypeParameter)?.let { bindings[it] } ?: t } ?: typeOf<Any?>()
      fun bad(): Nothing = throw JsonDecodingException("Cannot read $el as $type")
      return when {
        k.isSubclassOf(JsonElement::class) -> el
        // A number or boolean is read as its text here, while the library's default Json rejects
        // an unquoted literal for a String.
        k == String::class -> prim()
        k == Int::class -> prim().toIntOrNull() ?: bad()
        k == Long::class -> prim().toLongOrNull() ?: bad()
        k == Short::class -> prim().toShortOrNull() ?: bad()
        k == Byte::class -> prim().toByteOrNull() ?: bad()
        k == Double::class -> prim().toDoubleOrNull() ?: bad()
        k == Float::class -> prim().toFloatOrNull() ?: bad()
        k == Boolean::class -> prim().toBooleanStrictOrNull() ?: bad()
        k == Char::class -> prim().singleOrNull() ?: bad()
        // Any is read into plain maps, lists and scalars here, and a null is accepted for non-null
        // Any above; the library has no serializer for Any and throws.
        k == Any::class -> plain(el)
        k.java.isEnum -> k.java.enumConstants.firstOrNull { enumName(it as Enum<*>) == prim() } ?: throw JsonDecodingException("${k.simpleName} does not contain element with name '${prim()}'")
        k == List::class || k == Collection::class || k == Iterable::class || k == MutableList::class || k == ArrayList::class ->
          (el as? JsonArray ?: bad()).map { fromJson(json, it, arg(0), bindings) }
        k == Set::class || k == MutableSet::class || k == HashSet::class || k == LinkedHashSet::class ->
          (el as? JsonArray ?: bad()).mapTo(LinkedHashSet()) { fromJson(json, it, arg(0), bindings) }
        k == Map::class || k == MutableMap::class || k == HashMap::class || k == LinkedHashMap::class ->
          (el as? JsonObject ?: bad()).entries.associateTo(LinkedHashMap()) { (key, v) ->
            fromJson(json, JsonPrimitive(key), arg(0), bindings) to fromJson(json, v, arg(1), bindings)
          }
        k.java.isArray -> {
          val items = (el as? JsonArray ?: bad()).map { fromJson(json, it, arg(0), bindings) }
          java.lang.reflect.Array.newInstance(k.java.componentType, items.size).also { a -> items.forEachIndexed { i, v -> java.lang.reflect.Array.set(a, i, v) } }
        }
        else -> readClass(json, el as? JsonObject ?: (if (k.findAnnotation<Serializable>() != null) null else bad()), el, k, type)
      }
    }

    private fun plain(el: JsonElement): Any? = when (el) {
      is JsonObject -> el.mapValues { plain(it.value) }
      is JsonArray -> el.map { plain(it) }
      JsonNull -> null
      is JsonPrimitive -> if (el.isString) el.content else el.content.toLongOrNull() ?: el.content.toDoubleOrNull() ?: el.content.toBooleanStrictOrNull()
    }

    private fun readClass(json: Json, obj: JsonObject?, el: JsonElement, k: KClass<*>, type: KType): Any? {
      customSerializer(k.findAnnotation<Serializable>()?.with)?.let { return json.decodeFromJsonElement(it, el) }
      obj ?: throw JsonDecodingException("Expected a JSON object for ${k.qualifiedName}, got $el")
      if (isPolymorphic(k)) {
        val tag = (obj[DISCRIMINATOR] as? JsonPrimitive)?.content ?: throw JsonDecodingException("Class discriminator '$DISCRIMINATOR' is missing for ${k.qualifiedName}")
        // Only sealed subclasses are searched, so a non-sealed abstract or interface type never
        // decodes here, although encoding tags its subclasses; the library looks such subclasses
        // up in a SerializersModule and throws on encoding unregistered ones.
        val sub = subclasses(k).firstOrNull { serialName(it) == tag } ?: throw JsonDecodingException("Serializer for subclass '$tag' is not found in the scope of '${k.simpleName}'")
        return readClass(json, JsonObject(obj - DISCRIMINATOR), el, sub, sub.starProjectedType)
      }
      k.objectInstance?.let { return it }
      val ctor = k.primaryConstructor ?: throw SerializationException("${k.qualifiedName} has no primary constructor")
      ctor.isAccessible = true
      val bindings = k.typeParameters.zip(type.arguments.map { it.type ?: typeOf<Any?>() }).toMap()
      val props = properties(k)
      val known = props.map { it.third }.toSet()
      obj.keys.firstOrNull { it !in known }?.let { throw JsonDecodingException("Encountered an unknown key '$it' for ${k.qualifiedName}") }
      val args = HashMap<kotlin.reflect.KParameter, Any?>()
      for ((p, prop, name) in props) {
        val v = obj[name]
        if (v == null) {
          if (p.isOptional) continue
          // The library throws MissingFieldException, a subclass of SerializationException, where
          // this code throws the base type.
          throw SerializationException("Field '$name' is required for type with serial name '${k.qualifiedName}', but it was missing")
        }
        val custom = customSerializer(prop?.findAnnotation<Serializable>()?.with)
        args[p] = if (custom != null && v !== JsonNull) json.decodeFromJsonElement(custom, v) else fromJson(json, v, p.type, bindings)
      }
      return ctor.callBy(args)
    }

    private fun subclasses(k: KClass<*>): List<KClass<*>> = k.sealedSubclasses.flatMap { listOf(it) + subclasses(it) }
  }
}
