// Stand-in for the rd framework (not rebuilt): flows from one reactive value into another, boolean triggers.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** Keeps [target] equal to this property while [lifetime] lives. */
fun <T> IPropertyView<T>.flowInto(lifetime: Lifetime, target: IProperty<T>) = advise(lifetime) { target.value = it }

/** Keeps [target] holding this map's entries, transformed, while [lifetime] lives. */
fun <K : Any, V : Any, R : Any> IViewableMap<K, V>.flowInto(lifetime: Lifetime, target: IMutableViewableMap<K, R>, transform: (V) -> R) =
  advise(lifetime) { e -> val v = e.newValueOpt; if (v == null) target.remove(e.key) else target[e.key] = transform(v) }

/** Runs [handler] each time the value becomes false, with a lifetime that ends when it turns true. */
fun IPropertyView<Boolean>.whenFalse(lifetime: Lifetime, handler: (Lifetime) -> Unit) = whenValue(lifetime, false, handler)
fun IPropertyView<Boolean>.whenTrue(lifetime: Lifetime, handler: (Lifetime) -> Unit) = whenValue(lifetime, true, handler)
private fun IPropertyView<Boolean>.whenValue(lifetime: Lifetime, wanted: Boolean, handler: (Lifetime) -> Unit) {
  var current: LifetimeDefinition? = null
  advise(lifetime) { v ->
    if (v == wanted) { if (current == null) { val def = LifetimeDefinition(lifetime); current = def; handler(def) } }
    else { current?.terminate(); current = null }
  }
}
