// Stand-in for the host IDE's API (not rebuilt): persistent state objects made of named stored properties.
package com.intellij.openapi.components

import kotlin.properties.PropertyDelegateProvider
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A property of a [BaseState], under its Kotlin name, that knows whether it holds its default. */
class StoredProperty<T>(val name: String, private var value: T, private val isDefault: (T) -> Boolean) : ReadWriteProperty<BaseState, T> {
  fun isEqualToDefault(): Boolean = isDefault(value)

  override fun getValue(thisRef: BaseState, property: KProperty<*>): T = value

  override fun setValue(thisRef: BaseState, property: KProperty<*>, value: T) {
    this.value = value
  }
}

abstract class BaseState {
  private val properties = mutableListOf<StoredProperty<Any>>()

  @Suppress("FunctionName")
  fun __getProperties(): List<StoredProperty<Any>> = properties

  @Suppress("UNCHECKED_CAST")
  protected fun <T> property(initialValue: T, isDefault: (T) -> Boolean = { it == initialValue }) =
    PropertyDelegateProvider<BaseState, StoredProperty<T>> { _, property ->
      StoredProperty(property.name, initialValue, isDefault).also { properties += it as StoredProperty<Any> }
    }
}
