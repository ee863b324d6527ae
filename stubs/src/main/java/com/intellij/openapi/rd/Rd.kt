// Stand-in for the host IDE's API (not rebuilt): rd properties mapped for the UI.
package com.intellij.openapi.rd

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property

/** A property that follows this one through [transform], updated on the Swing thread. */
fun <T, R> IPropertyView<T>.mapIntoUiProperty(lifetime: Lifetime, transform: (T) -> R): IPropertyView<R> {
  val result = Property(transform(value))
  advise(lifetime) { v ->
    val mapped = transform(v)
    if (javax.swing.SwingUtilities.isEventDispatchThread()) result.set(mapped)
    else javax.swing.SwingUtilities.invokeLater { result.set(mapped) }
  }
  return result
}
