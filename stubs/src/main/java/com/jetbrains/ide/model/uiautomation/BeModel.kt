// Stand-in for the rd UI-automation model (not rebuilt; the client renders it): controls as plain value trees.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

enum class BeFontStyle { REGULAR, MONOSPACE }
enum class BeScrollbarPolicy { VERTICAL }
enum class BeSizingType { Fit, Fill }
enum class ValidationStates { validationPassed, validationError }

class BeMargin(val top: Int, val start: Int, val bottom: Int, val end: Int)

/** A control: what it shows and the layout hints the client applies. */
open class BeControl(val kind: String, text: String? = null) {
  var text: String? = text
  val visible: IProperty<Boolean> = Property(true)
  var margin: BeMargin = BeMargin(0, 0, 0, 0)
  var fontStyle: BeFontStyle = BeFontStyle.REGULAR
  var minSize: Int? = null
  var maxSize: Int? = null
  val children: MutableList<BeControl> = mutableListOf()

  override fun toString(): String = "$kind(${text ?: ""})${if (children.isEmpty()) "" else children.toString()}"
}

/** A clickable link that runs its action. */
class BeLink(text: String, val action: () -> Unit) : BeControl("link", text)
