// Stand-in for the rd UI-automation model (not rebuilt; the client renders it): controls as plain value trees.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/** Shown, hidden, or hidden without keeping its place. */
enum class ControlVisibility { Visible, Hidden, Collapsed }

/** A border with a title (its indent and outer margin). */
class BeTitledBorder(val title: String, val indent: Int, val margin: BeMargin)

/** A text the client shows with one foreground colour (null: the theme's). */
class RichTextModel(val text: String, val foreground: java.awt.Color?)

/** A text model (label or rich text) with the index of its mnemonic character. */
abstract class BeAbstractText { val shortcutIndex: IProperty<Int> = Property(-1) }
class BeLabel : BeAbstractText() { val text: IProperty<String> = Property("") }
class BeRichText : BeAbstractText() { val text: IProperty<RichTextModel?> = Property(null) }

enum class BeFontStyle { REGULAR, MONOSPACE }
enum class BeScrollbarPolicy { VERTICAL }
enum class BeSizingType { Fit, Fill }
enum class ValidationStates { validationPassed, validationError }

class BeMargin(val top: Int, val start: Int, val bottom: Int, val end: Int)

/** A control: what it shows and the layout hints the client applies. */
open class BeControl(val kind: String = "control", text: String? = null) {
  var text: String? = text
  val visible: IProperty<ControlVisibility> = Property(ControlVisibility.Visible)
  val enabled: IProperty<Boolean> = Property(true)
  val focusable: IProperty<Boolean> = Property(false)
  val tooltip: IProperty<String?> = Property(null)
  val controlId: IProperty<String> = Property("")
  val dataId = com.jetbrains.rd.util.reactive.OptProperty<Any>()
  var border: BeTitledBorder? = null
  var preferredSize: java.awt.Dimension? = null
  var margin: BeMargin = BeMargin(0, 0, 0, 0)
  var fontStyle: BeFontStyle = BeFontStyle.REGULAR
  var minSize: Int? = null
  var maxSize: Int? = null
  val children: MutableList<BeControl> = mutableListOf()

  override fun toString(): String = "$kind(${text ?: ""})${if (children.isEmpty()) "" else children.toString()}"
}

/** A clickable link that runs its action. */
class BeLink(text: String, val action: () -> Unit) : BeControl("link", text)
