// Stand-in for the host IDE's API (not rebuilt): the Kotlin UI DSL (panel { row(label) { cell(component) } }), laid out as a two-column grid.
package com.intellij.ui.dsl.builder

import java.awt.GridBagConstraints
import java.awt.GridBagLayout
import java.awt.Insets
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel

enum class AlignX { LEFT, CENTER, RIGHT, FILL }

class Cell<T : JComponent>(val component: T) {
  internal var align: AlignX = AlignX.LEFT

  fun align(align: AlignX): Cell<T> = apply { this.align = align }

  fun applyToComponent(task: T.() -> Unit): Cell<T> = apply { component.task() }
}

class Row(val label: String?) {
  internal val cells = ArrayList<Cell<*>>()

  fun <T : JComponent> cell(component: T): Cell<T> = Cell(component).also { cells += it }
}

class Panel {
  internal val rows = ArrayList<Row>()

  fun row(label: String? = null, init: Row.() -> Unit): Row = Row(label).apply(init).also { rows += it }
}

fun panel(init: Panel.() -> Unit): JPanel {
  val model = Panel().apply(init)
  val result = JPanel(GridBagLayout())
  model.rows.forEachIndexed { y, row ->
    val c = GridBagConstraints().apply { gridy = y; insets = Insets(2, 4, 2, 4); anchor = GridBagConstraints.WEST }
    if (row.label != null) result.add(JLabel(row.label), c.apply { gridx = 0 })
    row.cells.forEachIndexed { x, cell ->
      val fill = cell.align == AlignX.FILL
      result.add(cell.component, GridBagConstraints().apply {
        gridx = x + 1; gridy = y; insets = Insets(2, 4, 2, 4); anchor = GridBagConstraints.WEST
        weightx = if (fill) 1.0 else 0.0; this.fill = if (fill) GridBagConstraints.HORIZONTAL else GridBagConstraints.NONE
      })
    }
  }
  return result
}
