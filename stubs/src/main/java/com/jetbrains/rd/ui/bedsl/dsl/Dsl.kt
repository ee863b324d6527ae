// Stand-in for the rd UI DSL (not rebuilt; the client renders its controls): grids, labels, inputs and layout hints.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeFontStyle
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeScrollbarPolicy
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView

/** Rows of controls, one under the other. */
class VerticalGridBuilder(val grid: BeControl) {
  fun row(block: () -> BeControl) {
    grid.children += block()
  }
}

/** Rows whose children sit side by side: [newRowChild] starts a row, [existingRowChild] adds to it. */
class SpanGridBuilder(val grid: BeControl) {
  fun newRowChild(block: () -> BeControl) {
    grid.children += BeControl("row").also { it.children += block() }
  }

  fun existingRowChild(sizing: BeSizingType = BeSizingType.Fit, block: () -> BeControl) {
    val row = grid.children.lastOrNull() ?: BeControl("row").also { grid.children += it }
    row.children += block()
  }
}

fun verticalGrid(block: VerticalGridBuilder.() -> Unit): BeControl = BeControl("grid").also { VerticalGridBuilder(it).block() }

fun verticalGrid(name: String, block: SpanGridBuilder.() -> Unit): BeControl = BeControl("grid", name).also { SpanGridBuilder(it).block() }

fun scrollablePanel(scrollbarPolicy: BeScrollbarPolicy, block: () -> BeControl): BeControl =
  BeControl("scroll", scrollbarPolicy.name).also { it.children += block() }

fun label(text: String): BeControl = BeControl("label", text)
@JvmName("labelOf") fun String.label(): BeControl = label(this)

/** A label that shows the property's value as it changes. */
fun label(property: IPropertyView<String>, lifetime: Lifetime): BeControl =
  BeControl("label").also { label -> property.advise(lifetime) { label.text = it } }

/**
 * Only the text is kept. The property and lifetime are ignored, so this checkbox neither shows nor
 * updates the property, unlike the rd DSL, which binds the checked state to it.
 */
fun checkbox(text: String, property: IProperty<Boolean>, lifetime: Lifetime): BeControl = BeControl("checkbox", text)

fun textBox(property: IProperty<String>, lifetime: Lifetime): BeTextBox = BeTextBox(property)

/**
 * Only the current value's text and the rendered options are kept. Unlike the rd DSL's combobox, a
 * selection is never written back to the property.
 */
fun <T> combobox(property: IProperty<T>, lifetime: Lifetime, values: List<T>, render: (T) -> BeControl): BeControl =
  BeControl("combobox", property.value.toString()).also { box -> values.forEach { box.children += render(it) } }

class BeTextBox(val property: IProperty<String>) : BeControl("textBox", property.value) {
  var validation: ((String) -> ValidationCheckResult)? = null
}

fun BeTextBox.withValidationRule(lifetime: Lifetime, rule: (String) -> ValidationCheckResult): BeTextBox = also { validation = rule }

fun <T : BeControl> T.withMargin(top: Int = 0, start: Int = 0, bottom: Int = 0, end: Int = 0): T = also { margin = BeMargin(top, start, bottom, end) }

fun <T : BeControl> T.withCustomTextStyle(style: BeFontStyle): T = also { fontStyle = style }

fun <T : BeControl> T.withMinSize(size: Int): T = also { minSize = size }

fun <T : BeControl> T.withMaxSize(size: Int): T = also { maxSize = size }

fun <T : BeControl> T.withMargin(margin: BeMargin): T = also { this.margin = margin }
fun <T : BeControl> T.withBorder(border: com.jetbrains.ide.model.uiautomation.BeTitledBorder): T = also { this.border = border }
fun <T : BeControl> T.withPreferredSize(width: Int, height: Int): T = also { preferredSize = java.awt.Dimension(width, height) }
fun <T : BeControl> T.withMinSize(width: Int, height: Int): T = also { minSize = width }
fun <T : BeControl> T.withMaxSize(width: Int, height: Int): T = also { maxSize = width }

/** The text a control shows. */
fun BeControl.getText(): String? = text
