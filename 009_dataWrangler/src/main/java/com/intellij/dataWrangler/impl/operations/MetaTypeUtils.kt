/*
 * Builds a MetaStruct for a class from its DWTypes struct description, wrapping each described
 * field in a FieldTypeImpl keyed by class and field id.
 */
package com.intellij.dataWrangler.impl.operations

import com.intellij.dataWrangler.operations.FieldType
import com.intellij.dataWrangler.operations.MetaStruct
import kotlin.reflect.KClass

fun <P: Any> toMetaStructure(kClass: KClass<P>): MetaStruct<P> {
  // the class must have a no-argument constructor
  require(kClass.java.constructors.any { it.parameters.isEmpty() })
  val name = kClass.toString()
  // The cast throws ClassCastException if DWTypes returns a non-struct description.
  val desc = DWTypes.create(kClass) as DWTypeDesc.DWStructTypeDesc<P>
  return toMetaStructure(name, kClass, desc)
}

fun <P: Any> toMetaStructure(name: String, kClass: KClass<P>, desc: DWTypeDesc.DWStructTypeDesc<P>): MetaStruct<P> {
  // Keys read "<kClass>#<id>"; a repeated id keeps only the last field.
  return desc.fields.asSequence()
    .map { createFieldType(it) }
    .associateByTo(mutableMapOf()) { "$kClass#${it.id}" }
    .let { MetaStructImpl(name, it, desc, kClass) }
}

private fun <P, T : Any> createFieldType(field: DWTypeDesc.DWStructTypeDesc.Field<P, T>): FieldType<P, T> =
  FieldTypeImpl(field)
