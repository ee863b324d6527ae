// Stand-in for the host IDE's API (not rebuilt): more of the Kotlin UI DSL: properties bound through getter/setter pairs.
package com.intellij.ui.dsl.builder

import javax.swing.AbstractButton
import kotlin.reflect.KMutableProperty0

fun <T> KMutableProperty0<T>.toMutableProperty(): MutableProperty<T> = object : MutableProperty<T> {
  override fun get(): T = this@toMutableProperty.get()
  override fun set(value: T) = this@toMutableProperty.set(value)
}

/** The check box shows the property; every change is written back to it. */
@JvmName("bindSelectedToProperty")
fun <T : AbstractButton> Cell<T>.bindSelected(property: KMutableProperty0<Boolean>): Cell<T> = apply {
  component.isSelected = property.get()
  // Writes the property on every change here, while the real DSL writes it only when the panel is
  // applied.
  component.addItemListener { property.set(component.isSelected) }
}
