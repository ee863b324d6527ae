/*
 * Wraps a prebuilt Swing component as a toolbar action that works in dumb mode. Each call to
 * createCustomComponent returns that same instance, and triggering the action does nothing.
 */
package com.intellij.python.scientific.powerfuldataviewer

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.CustomComponentAction
import com.intellij.openapi.project.DumbAwareAction
import javax.swing.JComponent

class CustomComponentActionImpl(private val component: JComponent) : DumbAwareAction(), CustomComponentAction {
  override fun createCustomComponent(presentation: Presentation, place: String): JComponent {
    return component
  }

  override fun actionPerformed(e: AnActionEvent) {

  }
}
