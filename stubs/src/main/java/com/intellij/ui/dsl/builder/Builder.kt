// Stand-in for the host IDE's API (not rebuilt): the Kotlin UI DSL (panel { row(label) { cell(component) } }), laid out as a two-column grid.
package com.intellij.ui.dsl.builder

import java.awt.GridBagConstraints
import java.awt.GridBagLayout
import java.awt.Insets
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel

enum class AlignX { LEFT, CENTER, RIGHT, FILL }

enum class AlignY { TOP, CENTER, BOTTOM, FILL }

enum class RightGap { SMALL, COLUMNS }

class Cell<T : JComponent>(val component: T) {
  internal var align: AlignX = AlignX.LEFT

  fun align(align: AlignX): Cell<T> = apply { this.align = align }

  fun applyToComponent(task: T.() -> Unit): Cell<T> = apply { component.task() }

  /** Shows the property in the component now ([componentSet]); the panel's apply() writes [componentGet] back to it. */
  fun <V> bind(componentGet: (T) -> V, componentSet: (T, V) -> Unit, prop: MutableProperty<V>): Cell<T> = apply {
    componentSet(component, prop.get())
    BuildContext.onApply { prop.set(componentGet(component)) }
  }

  internal var resizable = false
  internal var commentText: String? = null

  /**
   * Ignored here, while the IDE's DSL aligns the cell vertically.
   */
  fun align(align: AlignY): Cell<T> = this

  fun resizableColumn(): Cell<T> = apply { resizable = true }

  /**
   * Ignored here, while the IDE's DSL sets the gap to the right of the cell.
   */
  fun gap(gap: RightGap): Cell<T> = this

  /** Runs [listener] after each edit of the cell's text. */
  fun onChanged(listener: (T) -> Unit): Cell<T> = apply {
    val text = (component as? com.intellij.openapi.ui.TextFieldWithBrowseButton)?.textField ?: component as? javax.swing.text.JTextComponent
    text?.document?.addDocumentListener(object : javax.swing.event.DocumentListener {
      override fun insertUpdate(e: javax.swing.event.DocumentEvent) = listener(component)
      override fun removeUpdate(e: javax.swing.event.DocumentEvent) = listener(component)
      override fun changedUpdate(e: javax.swing.event.DocumentEvent) = listener(component)
    })
  }

  /** Checks the cell when the panel is applied. */
  fun validationOnApply(check: (T) -> com.intellij.openapi.ui.ValidationInfo?): Cell<T> = apply { BuildContext.onValidate { check(component) } }

  fun visible(visible: Boolean): Cell<T> = apply { component.isVisible = visible }

  fun enabled(enabled: Boolean): Cell<T> = apply { component.isEnabled = enabled }

  /** A comment under the cell; a link in it runs [action]. */
  fun comment(comment: String?, maxLineLength: Int = 70, action: (javax.swing.event.HyperlinkEvent) -> Unit = {}): Cell<T> =
    apply { commentText = comment }
}

/** The text field shows the property and writes every edit back to it. */
fun <T : javax.swing.text.JTextComponent> Cell<T>.bindText(property: com.intellij.openapi.observable.properties.AtomicProperty<String>): Cell<T> = apply {
  // Later changes to the property do not reach the field here, unlike the IDE's binding, which
  // works both ways.
  component.text = property.get()
  component.document.addDocumentListener(object : javax.swing.event.DocumentListener {
    override fun insertUpdate(e: javax.swing.event.DocumentEvent) = property.set(component.text)
    override fun removeUpdate(e: javax.swing.event.DocumentEvent) = property.set(component.text)
    override fun changedUpdate(e: javax.swing.event.DocumentEvent) = property.set(component.text)
  })
}

/** The check box shows the property and writes every change back to it. */
fun <T : javax.swing.AbstractButton> Cell<T>.bindSelected(property: com.intellij.openapi.observable.properties.AtomicProperty<Boolean>): Cell<T> = apply {
  // One way only here, while the IDE's binding also shows later changes of the property in the
  // check box.
  component.isSelected = property.get()
  component.addItemListener { property.set(component.isSelected) }
}

class Row(val label: String?) {
  internal val cells = ArrayList<Cell<*>>()

  fun <T : JComponent> cell(component: T): Cell<T> = Cell(component).also { cells += it }

  fun label(text: String): Cell<JLabel> = cell(JLabel(text))

  fun link(text: String, action: (java.awt.event.ActionEvent) -> Unit): Cell<com.intellij.ui.components.ActionLink> =
    cell(com.intellij.ui.components.ActionLink(text) { action(it) })

  fun button(text: String, action: (java.awt.event.ActionEvent) -> Unit): Cell<javax.swing.JButton> =
    cell(javax.swing.JButton(text).apply { addActionListener { action(it) } })

  fun textField(): Cell<com.intellij.ui.components.JBTextField> = cell(com.intellij.ui.components.JBTextField())

  fun checkBox(text: String): Cell<com.intellij.ui.components.JBCheckBox> = cell(com.intellij.ui.components.JBCheckBox(text))

  /**
   * Ignored here, while the IDE's DSL lets the row take extra vertical space.
   */
  fun resizableRow(): Row = this

  fun comment(text: String): Cell<JLabel> = commentCell(text)

  fun icon(icon: javax.swing.Icon): Cell<JLabel> = iconCell(icon)

  /**
   * The dialog title is ignored here, while the IDE's field uses it for the file chooser it opens.
   */
  fun textFieldWithBrowseButton(browseDialogTitle: String? = null): Cell<com.intellij.openapi.ui.TextFieldWithBrowseButton> = browseCell()

  fun <T> comboBox(items: Collection<T>): Cell<javax.swing.JComboBox<T>> = comboCell(items)

  /** A radio button of the enclosing buttons group, standing for [value]. */
  fun <T> radioButton(text: String, value: T? = null): Cell<javax.swing.JRadioButton> = radioCell(text, value)

  fun radioButton(text: String): Cell<javax.swing.JRadioButton> = radioCell<Any>(text, null)

  /**
   * Ignored here, while the IDE's DSL adds space above the row.
   */
  fun topGap(gap: TopGap): Row = this

  fun visible(visible: Boolean): Row = apply { cells.forEach { it.component.isVisible = visible } }
}

class Panel {
  internal val rows = ArrayList<Row>()

  fun row(label: String? = null, init: Row.() -> Unit): Row = Row(label).apply(init).also { rows += it }

  /** A nested group of rows. */
  fun panel(init: Panel.() -> Unit): Panel = apply(init)

  /**
   * The spacing is ignored here, while the IDE's DSL applies it to the nested rows.
   */
  fun customizeSpacingConfiguration(spacing: IntelliJSpacingConfiguration, init: Panel.() -> Unit): Panel = apply(init)

  fun buttonsGroup(title: String? = null, init: Panel.() -> Unit): ButtonsGroup = groupOf(init)

  /** A titled group of rows. */
  fun group(title: String? = null, init: Panel.() -> Unit): Panel = apply { if (title != null) row { label(title) }; init() }
}

fun panel(init: Panel.() -> Unit): com.intellij.openapi.ui.DialogPanel = buildBound({ Panel().apply(init) }) { layOut(it) }

private fun layOut(model: Panel): com.intellij.openapi.ui.DialogPanel {
  val result = com.intellij.openapi.ui.DialogPanel(GridBagLayout())
  model.rows.forEachIndexed { y, row ->
    val c = GridBagConstraints().apply { gridy = y; insets = Insets(2, 4, 2, 4); anchor = GridBagConstraints.WEST }
    if (row.label != null) result.add(JLabel(row.label), c.apply { gridx = 0 })
    row.cells.forEachIndexed { x, cell ->
      val fill = cell.align == AlignX.FILL || cell.resizable
      result.add(cell.component, GridBagConstraints().apply {
        gridx = x + 1; gridy = y; insets = Insets(2, 4, 2, 4); anchor = GridBagConstraints.WEST
        weightx = if (fill) 1.0 else 0.0; this.fill = if (fill) GridBagConstraints.HORIZONTAL else GridBagConstraints.NONE
      })
    }
  }
  return result
}

/** Sets the text of the cell's text component. */
fun <T : javax.swing.text.JTextComponent> Cell<T>.text(text: String): Cell<T> = apply { component.text = text }

/** A comment under the row's cells. */
fun Row.comment(comment: String, maxLineLength: Int = 70): Cell<JLabel> = commentCell(comment)
