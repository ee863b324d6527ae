// Stand-in for the rd UI DSL (not rebuilt): visibility and collapsible panels.
package com.jetbrains.rd.ui.bedsl.extensions

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

fun BeControl.setVisibility(visible: Boolean) = this.visible.set(if (visible) com.jetbrains.ide.model.uiautomation.ControlVisibility.Visible else com.jetbrains.ide.model.uiautomation.ControlVisibility.Hidden)

class BeCollapsiblePanel(title: String, expanded: Boolean, content: BeControl) : BeControl("collapsible", title) {
  private val expandedProperty = Property(expanded)

  init {
    children += content
  }

  fun isExpanded(): IProperty<Boolean> = expandedProperty
}

fun BeControl.inCollapsiblePanel(title: String, isExpanded: Boolean): BeCollapsiblePanel = BeCollapsiblePanel(title, isExpanded, this)
