/*
 * Walks a streamed window's component tree depth-first and lets registered binders replace
 * components with client-side ones. It returns how many were bound.
 */
package com.jetbrains.rdserver.lux.local

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import java.awt.Component
import java.awt.Container
import javax.swing.JComponent

/** Binds the components of a streamed window that a registered binder accepts as the client's local components. */
object LuxBackendLocalBindingManager {
  /** Walks the adapter's window: the first binder that accepts a component binds it; a subtree it skips is not walked further. */
  fun bindLocalComponentsIfNeeded(lifetime: Lifetime, adapter: LuxComponentAdapter): Int {
    val binders = LuxBackendLocalBinder.EP_NAME.extensionList
    // With no binders, the tree is not walked at all.
    if (binders.isEmpty()) return 0
    var bound = 0
    fun visit(component: Component) {
      if (component is JComponent) {
        for (binder in binders) {
          val behavior = binder.accept(component, adapter)
          // Declined, so the next binder is asked.
          if (behavior == LuxBackendLocalBinder.AcceptBehavior.DO_NOT_ACCEPT) continue
          val info = binder.bind(lifetime, component, adapter)
          // Only a non-null binding is added to the adapter and counted.
          if (info != null) {
            adapter.addLocalComponent(lifetime, info.localComponent)
            bound++
          }
          // Returning here skips the component's children.
          if (behavior == LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE) return
          // The first binder that accepts ends the search; later binders are not asked about this
          // component.
          break
        }
      }
      // Children of any container are walked, including containers that are not JComponents.
      if (component is Container) component.components.forEach(::visit)
    }
    visit(adapter.window)
    return bound
  }
}
