// Stand-in for the host IDE's API (not rebuilt): a rich tool tip (description and a link) installed on a component.
package com.intellij.ide

import javax.swing.JComponent

class HelpTooltip {
  enum class Alignment { RIGHT, BOTTOM, HELP_BUTTON, CURSOR }

  var description: String? = null
    private set
  var linkText: String? = null
    private set
  var linkAction: Runnable? = null
    private set
  private var alignment = Alignment.CURSOR

  fun setDescription(text: String?): HelpTooltip = apply { description = text }
  fun setLink(text: String, action: Runnable): HelpTooltip = apply { linkText = text; linkAction = action }
  fun setLocation(alignment: Alignment): HelpTooltip = apply { this.alignment = alignment }

  fun installOn(component: JComponent) {
    component.toolTipText = listOfNotNull(description, linkText).joinToString(" — ")
    component.putClientProperty(HelpTooltip::class.java, this)
  }
}
