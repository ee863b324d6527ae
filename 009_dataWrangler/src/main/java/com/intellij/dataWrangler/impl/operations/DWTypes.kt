/*
 * Builds reflective descriptions of operation parameter classes, so an editor and the code
 * generators can read and write fields without knowing the class. DWTypes.create sorts a class
 * into enum, collection, plain value or struct. A struct is made from the class's mutable
 * properties, and each property is wrapped as a Field that holds its type, its default and getter
 * and setter lambdas. MetaStructImpl and FieldTypeImpl expose such a description through the
 * MetaStruct and FieldType interfaces.
 */
package com.intellij.dataWrangler.impl.operations

import com.intellij.dataWrangler.annotations.CommandParameterName
import com.intellij.dataWrangler.operations.FieldType
import com.intellij.dataWrangler.operations.MetaStruct
import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.full.createInstance
import kotlin.reflect.full.findAnnotation
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.jvmErasure

/** The type of an operation parameter, as the editor and the code generators see it. */
sealed class DWTypeDesc {
  abstract val kClass: KClass<*>

  class DWPrimitiveTypeDesc(override val kClass: KClass<*>) : DWTypeDesc()
  class DWEnumTypeDesc(override val kClass: KClass<*>) : DWTypeDesc() {
    // Reads the constants from the Java enum class, in declaration order, on each access.
    val constants: List<Any> get() = kClass.java.enumConstants.toList()
  }
  class DWCollectionTypeDesc(override val kClass: KClass<*>) : DWTypeDesc()

  /** A parameters class: its fields in declaration order. */
  class DWStructTypeDesc<P : Any>(override val kClass: KClass<P>, val fields: List<Field<P, *>>) : DWTypeDesc() {
    /**
     * Describes one mutable property. The id is the property name, displayName comes from
     * CommandParameterName when present, and default is the value a fresh instance holds.
     */
    class Field<P, T : Any>(
      val id: String,
      val displayName: String,
      val type: DWTypeDesc,
      val valueClass: KClass<T>,
      val annotations: List<Annotation>,
      val default: T?,
      val getter: (P) -> T?,
      val setter: (P, T?) -> Unit,
    )
  }
}

object DWTypes {
  /** Describes a class: enums, collections and plain values as they are, other classes field by field. */
  fun create(kClass: KClass<*>): DWTypeDesc = when {
    // Enums and collections are tested before the java./kotlin. name test. Without that,
    // java.time.DayOfWeek or java.util.List would be classed as plain values.
    kClass.java.isEnum -> DWTypeDesc.DWEnumTypeDesc(kClass)
    Collection::class.java.isAssignableFrom(kClass.java) -> DWTypeDesc.DWCollectionTypeDesc(kClass)
    // Any JDK or Kotlin library class, such as java.lang.String, counts as a plain value, and
    // everything else is described field by field.
    kClass.java.isPrimitive || kClass.java.name.startsWith("java.") || kClass.java.name.startsWith("kotlin.") -> DWTypeDesc.DWPrimitiveTypeDesc(kClass)
    else -> createStruct(kClass)
  }

  private fun <P : Any> createStruct(kClass: KClass<P>): DWTypeDesc.DWStructTypeDesc<P> {
    // The primary constructor's parameter names set the field order; a class without one gives an
    // empty list, and every field then sorts last.
    val order = kClass.primaryConstructor?.parameters?.map { it.name }.orEmpty()
    // Only var properties become fields, since each Field carries a setter. Properties not in the
    // constructor get Int.MAX_VALUE and keep their relative order, because sortedBy is stable.
    val fields = kClass.memberProperties.filterIsInstance<KMutableProperty1<P, Any?>>()
      .sortedBy { order.indexOf(it.name).let { i -> if (i < 0) Int.MAX_VALUE else i } }
      .map { createField(kClass, it) }
    return DWTypeDesc.DWStructTypeDesc(kClass, fields)
  }

  private fun <P : Any> createField(kClass: KClass<P>, p: KMutableProperty1<P, Any?>): DWTypeDesc.DWStructTypeDesc.Field<P, *> {
    // Erasure drops type arguments: a List<String> property yields List::class, which create then
    // treats as a collection.
    @Suppress("UNCHECKED_CAST") val valueClass = p.returnType.jvmErasure as KClass<Any>
    // The default is read from an instance made by createInstance. If the class has no constructor
    // usable without arguments, or the getter throws, the default is null.
    val default = runCatching { p.get(kClass.createInstance()) }.getOrNull()
    // Calling create on the value class recurses, so a nested parameters class gets its own struct
    // description.
    return DWTypeDesc.DWStructTypeDesc.Field(p.name, p.findAnnotation<CommandParameterName>()?.value ?: p.name, create(valueClass), valueClass,
                                             p.annotations, default, { p.get(it) }, { o, v -> p.set(o, v) })
  }

  /** A struct whose fields are given, not read from the class (custom operations keep their values in a map). */
  fun <P : Any> createFakeStruct(kClass: KClass<P>, fields: List<DWTypeDesc.DWStructTypeDesc.Field<P, *>>): DWTypeDesc.DWStructTypeDesc<P> =
    DWTypeDesc.DWStructTypeDesc(kClass, fields)
}

/**
 * Adapts a struct description to MetaStruct. create uses createInstance, which needs a constructor
 * whose parameters are all optional.
 */
class MetaStructImpl<P : Any>(
  override val name: String,
  override val fields: Map<String, FieldType<P, *>>,
  val desc: DWTypeDesc.DWStructTypeDesc<P>,
  override val kClass: KClass<P>,
) : MetaStruct<P> {
  override fun create(): P = kClass.createInstance()
}

/**
 * Passes every FieldType call straight to the Field's stored values and lambdas.
 */
class FieldTypeImpl<P, T : Any>(val desc: DWTypeDesc.DWStructTypeDesc.Field<P, T>) : FieldType<P, T> {
  override val id: String get() = desc.id
  override val displayName: String get() = desc.displayName
  override val valueClass: KClass<T> get() = desc.valueClass
  override fun get(owner: P): T? = desc.getter(owner)
  override fun set(owner: P, value: T?) = desc.setter(owner, value)
}
