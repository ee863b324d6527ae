// Stand-in for the host IDE's API (not rebuilt): persisted state objects with delegated properties.
package com.intellij.openapi.components

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class BaseState {
  private val values = LinkedHashMap<String, Any?>()

  /** The values that were set, by property name. */
  fun storedValues(): Map<String, Any?> = values

  protected fun string(defaultValue: String? = null): ReadWriteProperty<BaseState, String?> = property(defaultValue)

  protected fun property(defaultValue: Boolean): ReadWriteProperty<BaseState, Boolean> = property<Boolean>(defaultValue)

  protected fun property(defaultValue: Int): ReadWriteProperty<BaseState, Int> = property<Int>(defaultValue)

  @Suppress("UNCHECKED_CAST")
  private fun <T> property(defaultValue: T): ReadWriteProperty<BaseState, T> = object : ReadWriteProperty<BaseState, T> {
    override fun getValue(thisRef: BaseState, property: KProperty<*>): T =
      if (values.containsKey(property.name)) values[property.name] as T else defaultValue

    override fun setValue(thisRef: BaseState, property: KProperty<*>, value: T) {
      values[property.name] = value
    }
  }
}
