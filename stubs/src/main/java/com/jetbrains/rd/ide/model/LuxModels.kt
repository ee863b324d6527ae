// Stand-in for the rd framework's generated IDE models (not rebuilt): the Lux (streamed window) panel model, its events and geometry.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.impl.RdEndpoint
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal

data class LxPoint(val x: Double, val y: Double)
data class LxSize(val width: Int, val height: Int)
data class LxCursor(val type: Int)
/** A client screen: its bounds in host coordinates and its scale. */
data class LxGraphicsConfig(val id: Int, val x: Int, val y: Int, val width: Int, val height: Int, val scale: Double)
/** A frame of pixels (ARGB, row by row) that a streamed window sends to the client. */
class LxDrawImageCommand(val width: Int, val height: Int, val pixels: IntArray) : LxDrawCommand()

/** One streamed window (or panel) as both sides see it. */
class LxPanel(val location: String = "") {
  val position = RdOptionalProperty<LxPoint>()
  val size = RdOptionalProperty<LxSize>()
  val preferredSize = RdOptionalProperty<LxSize>()
  val visible = RdOptionalProperty<Boolean>()
  val cursor = RdOptionalProperty<LxCursor>()
  val graphicsConfiguration = RdOptionalProperty<LxGraphicsConfig>()
  val events = RdSignal<LxEvent>()
  val unprocessedKeyEvents = RdSignal<LxKeyEvent>()
  val drawOperations = RdSignal<List<LxDrawOperation>>()
  val requestRepaint = RdEndpoint<Unit, Unit>()
  val localComponents = RdMap<LxLocalComponentId, LxLocalComponent>()
  override fun toString() = "LxPanel($location)"
}

data class LxLocalComponentId(val id: Int)
abstract class LxLocalComponent
/** A host component shown on the client as a BeControl (drawn by the client, not streamed). */
class LxLocalBeControl(val control: BeControl) : LxLocalComponent()

enum class LxKeyEventType { Pressed, Released, Typed }
enum class LxMouseEventType { Pressed, Released, Clicked, Moved, Dragged, Entered, Exited, Wheel }
enum class LxWindowEventType { GainedFocus, LostFocus, Activated, Deactivated, Closing }

class LxKeyEvent(val type: LxKeyEventType, val keyCode: Int, val keyChar: Char, val modifiers: Int, val time: Long = System.currentTimeMillis()) : LxEvent("key", 0)
abstract class LxMouseEventBase(kind: String, val x: Int, val y: Int, val modifiers: Int, val time: Long) : LxEvent(kind, 0)
class LxMouseEvent(val type: LxMouseEventType, x: Int, y: Int, val button: Int = 0, val clickCount: Int = 0, modifiers: Int = 0,
                   time: Long = System.currentTimeMillis()) : LxMouseEventBase("mouse", x, y, modifiers, time)
class LxInputMethodEvent(val text: String, val committedCount: Int, val selectPreviousCharacter: Boolean = false) : LxEvent("inputMethod", 0)
class LxWindowEvent(val type: LxWindowEventType, val opposite: LxWindowRef? = null) : LxEvent("window", 0)

/** Which window an event names. */
abstract class LxWindowRef
class LxIdeFrameRef : LxWindowRef()
class LxNonLuxWindowRef : LxWindowRef()
data class LxLuxWindowRef(val id: Int) : LxWindowRef()
data class LxPopupWindowRef(val id: Int) : LxWindowRef()
