// Stand-in for the rd UI-automation model (not rebuilt; the client renders it): control sizes, dialog results, element ids, a client's popups.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.ide.model.BeAbstractPopup

/** The size a client gives a control: its content's ([BeControlSizeFit]) or a fixed one. */
abstract class BeControlSize
object BeControlSizeFit : BeControlSize()
data class BeControlSizeCustom(val width: Int, val height: Int) : BeControlSize()

/** How a client closed a dialog or popup. */
enum class DialogResult { OK, CANCEL, CLOSE }

/** The id of a host component as the client knows it. */
data class UIElementId(val id: String)

/** A client's UI model: the popups it shows, by id (a popup in the map is bound to the client). */
class UIAutomationModel {
  val activePopups: RdMap<Int, BeAbstractPopup> = object : RdMap<Int, BeAbstractPopup>() {
    override fun put(key: Int, value: BeAbstractPopup): BeAbstractPopup? { value.isBound = true; return super.put(key, value) }
    override fun remove(key: Int): BeAbstractPopup? = super.remove(key)?.also { it.isBound = false }
  }
}

val IProtocol.uiAutomationModel: UIAutomationModel get() = getOrCreateExtension(UIAutomationModel::class) { UIAutomationModel() }
