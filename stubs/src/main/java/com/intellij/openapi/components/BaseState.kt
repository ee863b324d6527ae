// Stand-in for the host IDE's API (not rebuilt): persisted state objects with delegated properties.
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
  private val values = LinkedHashMap<String, Any?>()
  private val storedProperties = mutableListOf<StoredProperty<Any>>()

  /** The values that were set, by property name. */
  fun storedValues(): Map<String, Any?> = values

  /** The properties declared with [property] (initial value and default test). */
  @Suppress("FunctionName")
  fun __getProperties(): List<StoredProperty<Any>> = storedProperties

  protected fun string(defaultValue: String? = null): ReadWriteProperty<BaseState, String?> = property(defaultValue)

  protected fun property(defaultValue: Boolean): ReadWriteProperty<BaseState, Boolean> = property<Boolean>(defaultValue)

  protected fun property(defaultValue: Int): ReadWriteProperty<BaseState, Int> = property<Int>(defaultValue)

  protected fun <T : Enum<*>> enum(defaultValue: T): ReadWriteProperty<BaseState, T> = property<T>(defaultValue)

  @Suppress("UNCHECKED_CAST")
  protected fun <T> property(initialValue: T, isDefault: (T) -> Boolean) =
    PropertyDelegateProvider<BaseState, StoredProperty<T>> { _, property ->
      StoredProperty(property.name, initialValue, isDefault).also { storedProperties += it as StoredProperty<Any> }
    }

  /**
   * Values of these delegates go to storedValues only and never show in __getProperties, whereas
   * the IDE's BaseState lists every declared property there.
   */
  @Suppress("UNCHECKED_CAST")
  private fun <T> property(defaultValue: T): ReadWriteProperty<BaseState, T> = object : ReadWriteProperty<BaseState, T> {
    override fun getValue(thisRef: BaseState, property: KProperty<*>): T =
      if (values.containsKey(property.name)) values[property.name] as T else defaultValue

    // No modification count is bumped, unlike the IDE's BaseState.
    override fun setValue(thisRef: BaseState, property: KProperty<*>, value: T) {
      values[property.name] = value
    }
  }
}
