/*
 * Extension point through which plugins mark components of a streamed window to be shown natively
 * by the client. The binding manager asks each binder first whether it accepts a component, then
 * has it bind the component for a lifetime.
 */
package com.jetbrains.rdserver.lux.local

import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import javax.swing.JComponent

/** Picks components of a streamed window that the client draws itself (as local components) instead of receiving their pixels. */
interface LuxBackendLocalBinder {
  /**
   * ACCEPT binds the component and keeps walking into its children. ACCEPT_SKIP_SUBTREE binds it
   * and stops there. DO_NOT_ACCEPT passes the component to the next binder.
   */
  enum class AcceptBehavior { ACCEPT, ACCEPT_SKIP_SUBTREE, DO_NOT_ACCEPT }

  /** What the client gets ([localComponent]) in place of [hostComponent]. */
  class BindingInfo(val localComponent: LxLocalComponent, val hostComponent: JComponent)

  fun accept(component: JComponent, adapter: LuxComponentAdapter): AcceptBehavior

  /**
   * Returning null adds nothing, but the behavior returned by accept still decides whether the
   * subtree is walked.
   */
  fun bind(lifetime: Lifetime, component: JComponent, adapter: LuxComponentAdapter): BindingInfo?

  companion object {
    val EP_NAME = ExtensionPointName<LuxBackendLocalBinder>("com.jetbrains.rdserver.luxBackendLocalBinder")
  }
}
