/*
 * Builds the icon, name and status pieces of the host label; the name hands its mouse events on to
 * the dropdown.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import java.awt.event.MouseEvent
import javax.swing.Icon
import javax.swing.JLabel

/** The icon of the host label. */
class IconLabel(icon: Icon?) : JLabel(icon)

/** The host's name in the host label; its mouse events go to the label, so the whole label acts as one button. */
class HostLabel(private val owner: HostLabelDropdown) : JLabel() {
  override fun processMouseEvent(e: MouseEvent) {
    super.processMouseEvent(e)
    // Coordinates are shifted by this label's position in its parent: a click at (3, 5) on a label
    // placed at (20, 4) reaches the dropdown at (23, 9).
    owner.dispatchEvent(MouseEvent(owner, e.id, e.`when`, e.modifiersEx, e.x + x, e.y + y, e.clickCount, e.isPopupTrigger, e.button))
  }
}

/** The connection status in the host label: a coloured text for its kind. */
open class StatusLabel : JLabel() {
  var kind: String? = null; private set

  fun updateStatus(kind: String, status: String?) {
    this.kind = kind
    text = status ?: ""
    // A null or empty status hides the label, while the kind is still recorded.
    isVisible = !status.isNullOrEmpty()
  }

  public override fun processMouseEvent(e: MouseEvent) {
    super.processMouseEvent(e)
  }
}
