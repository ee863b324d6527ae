/*
 * Tracks which host Swing components are streamed to a client as they are, and wraps each one in a
 * control for the client's UI. createDirectTransferComponent raises a per-component count in one
 * shared concurrent map and lowers it when the given lifetime ends, also hiding the control;
 * isUnderDirectTransfer walks up the parent chain looking for any counted component. A component
 * handed out by two transfers at once stays counted until both lifetimes have ended.
 */
package com.jetbrains.rdserver.lux.util

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import java.util.concurrent.ConcurrentHashMap
import javax.swing.JComponent

/** A host Swing component shown on a client as is (streamed): the control that stands for it there while [lifetime] lasts. */
class DirectTransferControl(val component: JComponent, val dataContextComponent: JComponent?) : BeControl("directTransfer", component.name)

/** The components streamed to a client now (with how many transfers each). */
private val transferred = ConcurrentHashMap<Component, Int>()

fun createDirectTransferComponent(lifetime: Lifetime, session: ClientAppSession, component: JComponent,
                                  dataContextComponent: JComponent? = null): BeControl {
  /**
   * merge stores 1 for a new component and adds 1 otherwise, so a second live transfer of the same
   * component makes its count 2.
   */
  transferred.merge(component, 1, Int::plus)
  return DirectTransferControl(component, dataContextComponent).also { control ->
    lifetime.onTermination {
      // Returning null from computeIfPresent removes the key: a count of 1 becomes 0 and the entry
      // goes, while 2 becomes 1 and stays.
      transferred.computeIfPresent(component) { _, n -> (n - 1).takeIf { it > 0 } }
      control.visible.set(com.jetbrains.ide.model.uiautomation.ControlVisibility.Hidden)
    }
  }
}

/** Whether this component, or one it sits in, is streamed to a client as it is. */
fun Component.isUnderDirectTransfer(): Boolean = generateSequence(this) { it.parent }.any { transferred.containsKey(it) }

/** A page's top component (the settings dialog hands it as a plain AWT component). */
fun createDirectTransferComponent(lifetime: Lifetime, session: ClientAppSession, component: java.awt.Component): BeControl =
  createDirectTransferComponent(lifetime, session, component as JComponent)
