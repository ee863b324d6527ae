/*
 * Chooses between two position models for the client. One is an anchor relative to a component,
 * which needs an id that ConverterStorage holds for that component in this session. The other is
 * absolute screen coordinates, clamped to the component's screen.
 */
package com.jetbrains.rdserver.ui

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.UIElementId
import com.jetbrains.rd.ide.model.BeComponentAnchor
import com.jetbrains.rd.ide.model.BePopupPositionComponentContext
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ide.model.BePopupPositionScreenPointContext
import com.jetbrains.rd.ide.model.BePopupRelativePoint
import com.jetbrains.rd.ui.bindable.ConverterStorage
import com.intellij.ui.awt.RelativePoint
import java.awt.Dimension
import java.awt.GraphicsEnvironment
import java.awt.Point
import javax.swing.SwingUtilities

/** Where a client places what the host shows at a point. */
object BeBackendContextProvider {
  /**
   * A point of a component as a place on the client: a corner of the component where the client shows it (top or bottom left),
   * else the point on the screen, moved so that content of [contentSize] stays on it. Null without a component.
   */
  fun getPointContext(session: ClientAppSession, point: RelativePoint, contentSize: Dimension): BePopupPositionContext? {
    val component = point.component ?: return null
    val id = ConverterStorage.getComponentId(component, session)
    val p = point.point
    // Example: for a component 40 pixels tall, (0, 0) anchors at TOP_LEFT and (0, 40) at
    // BOTTOM_LEFT, while (5, 40) falls through to screen coordinates.
    if (id != null && p.x == 0 && (p.y == 0 || p.y == component.height)) {
      val anchor = if (p.y == 0) BeComponentAnchor.TOP_LEFT else BeComponentAnchor.BOTTOM_LEFT
      return BePopupPositionComponentContext(BePopupRelativePoint(UIElementId(id.toString()), anchor, BeComponentAnchor.TOP_LEFT))
    }
    val screen = Point(p).also { SwingUtilities.convertPointToScreen(it, component) }
    // When headless, or with no graphics configuration, the point is sent unclamped.
    if (!GraphicsEnvironment.isHeadless()) {
      val bounds = component.graphicsConfiguration?.bounds
      if (bounds != null) {
        // Example: a screen 1920 wide at x 0 with content 300 wide turns x 1800 into 1620. Content
        // wider than the screen ends up at x 0, because the lower bound is applied last.
        screen.x = screen.x.coerceAtMost(bounds.x + bounds.width - contentSize.width).coerceAtLeast(bounds.x)
        screen.y = screen.y.coerceAtMost(bounds.y + bounds.height - contentSize.height).coerceAtLeast(bounds.y)
      }
    }
    return BePopupPositionScreenPointContext(screen.x, screen.y)
  }
}
