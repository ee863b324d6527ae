// Stand-in for the rd framework's generated IDE models (not rebuilt): a popup as a client shows it and where it places it.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.ide.model.uiautomation.UIElementId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal

enum class BeComponentAnchor { TOP_LEFT, TOP, TOP_RIGHT, LEFT, CENTER, RIGHT, BOTTOM_LEFT, BOTTOM, BOTTOM_RIGHT }
data class BeEditorAnchor(val line: Int, val column: Int, val leansForward: Boolean)
/** The popup's [popupAnchor] goes to the [componentAnchor] of the client's [component]. */
data class BePopupRelativePoint(val component: UIElementId, val componentAnchor: BeComponentAnchor, val popupAnchor: BeComponentAnchor)

/** Where the client places a popup. */
sealed class BePopupPositionContext
data class BePopupPositionActiveWindowContext(val projectId: RdProjectId) : BePopupPositionContext()
data class BePopupPositionComponentContext(val point: BePopupRelativePoint) : BePopupPositionContext()
class BePopupPositionDataContextContext : BePopupPositionContext()
data class BePopupPositionEditorAnchorContext(val anchor: BeEditorAnchor, val textControlId: TextControlId) : BePopupPositionContext()
data class BePopupPositionEditorContext(val textControlId: TextControlId) : BePopupPositionContext()
class BePopupPositionFocusContext : BePopupPositionContext()
data class BePopupPositionScreenPointContext(val x: Int, val y: Int) : BePopupPositionContext()

/** A popup as the client shows it; the client answers with [result] and gives its window the id [dataId]. */
class BeAbstractPopup(val content: BeControl, val title: String?, val adText: String?, val context: BePopupPositionContext?,
                      val modal: Boolean, val focusable: Boolean, val requestFocus: Boolean, val minSize: BeControlSize?) {
  val result = RdProperty<DialogResult?>(null)
  val dataId = RdOptionalProperty<Int>()
  val loaded = RdSignal<Unit>()
  val resize = RdSignal<BeControlSize>()
  /** Whether the popup sits in a client's model. */
  var isBound: Boolean = false
    internal set
}
