// Stand-in for Compose (the maker's UI toolkit, not rebuilt): a custom layout runs its measure policy as a Swing layout manager over
// the components its content emitted (preferred sizes are the intrinsic sizes), and paints its drawBehind elements.
@file:JvmName("LayoutKt")
package androidx.compose.ui.layout

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.DrawBehindElement
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import java.awt.Component
import java.awt.Container
import java.awt.Dimension
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.LayoutManager
import javax.swing.JPanel

class Placeable(private val component: Component, val width: Int, val height: Int) {
  /**
   * There is no right-to-left mirroring here, unlike placeRelative in Compose, which mirrors x in
   * right-to-left layouts.
   */
  fun placeRelative(x: Int, y: Int) { component.setBounds(x, y, width, height) }
}

class Measurable(private val component: Component) {
  fun maxIntrinsicWidth(height: Int): Int = component.preferredSize.width
  fun maxIntrinsicHeight(width: Int): Int = component.preferredSize.height
  /**
   * The child here takes its preferred size clamped to the constraints; in Compose the child
   * measures its own content against them.
   */
  fun measure(constraints: Constraints): Placeable =
    Placeable(component, component.preferredSize.width.coerceIn(constraints.minWidth, constraints.maxWidth),
              component.preferredSize.height.coerceIn(constraints.minHeight, constraints.maxHeight))
}

class MeasureResult(val width: Int, val height: Int, val placement: () -> Unit)

interface MeasureScope : Density {
  fun layout(width: Int, height: Int, placementBlock: PlacementScope.() -> Unit): MeasureResult =
    MeasureResult(width, height) { PlacementScope.placementBlock() }
}

object PlacementScope

fun interface MeasurePolicy {
  fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult
}

private class PolicyLayout(private val policy: MeasurePolicy) : LayoutManager, MeasureScope {
  private fun run(parent: Container, maxWidth: Int): MeasureResult =
    with(policy) { measure(parent.components.map { Measurable(it) }, Constraints(maxWidth = maxWidth)) }

  override fun preferredLayoutSize(parent: Container): Dimension = run(parent, Int.MAX_VALUE).let { Dimension(it.width, it.height) }
  override fun minimumLayoutSize(parent: Container): Dimension = preferredLayoutSize(parent)
  /**
   * The policy gets only a width bound here, either the panel's width or unbounded, and the height
   * is always unbounded; Compose hands down the parent's full constraints.
   */
  override fun layoutContainer(parent: Container) { run(parent, if (parent.width > 0) parent.width else Int.MAX_VALUE).placement() }
  override fun addLayoutComponent(name: String?, comp: Component?) {}
  override fun removeLayoutComponent(comp: Component?) {}
}

fun Layout(content: () -> Unit, modifier: Modifier = Modifier, measurePolicy: MeasurePolicy) {
  val draws = modifier.foldIn(listOf<DrawBehindElement>()) { l, e -> if (e is DrawBehindElement) l + e else l }
  val panel = object : JPanel(PolicyLayout(measurePolicy)) {
    override fun paintComponent(g: Graphics) {
      super.paintComponent(g)
      draws.forEach { it.onDraw(DrawScope(g as Graphics2D, Size(width.toFloat(), height.toFloat()))) }
    }
  }
  panel.isOpaque = false
  Composer.emit(Composer.into(panel, content))
}
