/*
 * Holds a custom operation's argument values in a map and turns each argument's type text into a
 * field builder, used through buildField for editing and through literal for code. parseType fixes
 * the value class, the parsed default and whether the argument names a column.
 */
package com.intellij.dataWrangler.jupyterPython.operations.custom

import com.intellij.dataWrangler.impl.operations.DWTypeDesc
import com.intellij.dataWrangler.impl.operations.DWTypes
import com.intellij.dataWrangler.jupyterPython.operations.pyString
import kotlin.reflect.KClass

/** The argument values of a custom operation, by argument id (its functions are user-written, so no class holds them). */
class JupyterCustomCommandParameters(var values: MutableMap<String, Any?> = linkedMapOf())

/** Builds the field of one custom argument: its kind, label and default value. */
class JupyterCustomFieldBuilder<T : Any>(val kClass: KClass<T>, val displayName: String?, val default: T?, val isColumn: Boolean) {
  /**
   * The getter falls back to the default both for a missing key and for a stored null, so setting
   * null shows the default again.
   */
  fun buildField(id: String): DWTypeDesc.DWStructTypeDesc.Field<JupyterCustomCommandParameters, T> =
    DWTypeDesc.DWStructTypeDesc.Field(id, displayName ?: id, DWTypes.create(kClass), kClass, emptyList(), default,
                                      { p -> @Suppress("UNCHECKED_CAST") (p.values[id] as T?) ?: default },
                                      { p, v -> p.values[id] = v })

  /** The Python literal of a value of this argument. */
  fun literal(value: Any?): String = when {
    value == null -> "None"
    // Only a value equal to true gives True; any other non-null value gives False.
    kClass == Boolean::class -> if (value == true) "True" else "False"
    kClass == String::class -> pyString(value.toString())
    else -> value.toString()
  }
}

/**
 * The kind of a custom argument from its type text: int, float, bool, str, or column (a column of the table);
 * no type reads as str. The default text is parsed as that kind.
 */
fun parseType(type: String?, displayName: String?, def: String?): JupyterCustomFieldBuilder<*> {
  // Strips one layer of single, then double quotes, so 'north' gives north; empty text, None and
  // unparsable numbers give no default, and a bool default is true only for True or true.
  val d = def?.trim()?.removeSurrounding("'")?.removeSurrounding("\"")?.takeIf { it.isNotEmpty() && it != "None" }
  return when (type?.trim()?.lowercase()) {
    "int" -> JupyterCustomFieldBuilder(Long::class, displayName, d?.toLongOrNull(), false)
    "float" -> JupyterCustomFieldBuilder(Double::class, displayName, d?.toDoubleOrNull(), false)
    "bool" -> JupyterCustomFieldBuilder(Boolean::class, displayName, d?.let { it == "True" || it == "true" }, false)
    "column" -> JupyterCustomFieldBuilder(String::class, displayName, d, true)
    else -> JupyterCustomFieldBuilder(String::class, displayName, d, false)
  }
}
