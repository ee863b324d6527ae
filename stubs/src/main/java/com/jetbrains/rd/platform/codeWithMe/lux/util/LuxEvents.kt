// Stand-in for the host's remote-UI (Lux) event conversion (not rebuilt): client input events become AWT events on the streamed window; a field set by name.
package com.jetbrains.rd.platform.codeWithMe.lux.util

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.ide.model.LxInputMethodEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxKeyEventType
import com.jetbrains.rd.ide.model.LxMouseEvent
import com.jetbrains.rd.ide.model.LxMouseEventBase
import com.jetbrains.rd.ide.model.LxMouseEventType
import com.jetbrains.rd.ide.model.LxWindowEvent
import com.jetbrains.rd.ide.model.LxWindowEventType
import com.jetbrains.rd.ide.model.LxWindowRef
import java.awt.AWTEvent
import java.awt.Component
import java.awt.KeyboardFocusManager
import java.awt.Window
import java.awt.event.InputMethodEvent
import java.awt.event.KeyEvent
import java.awt.event.MouseEvent
import java.awt.event.WindowEvent
import java.text.AttributedString
import javax.swing.SwingUtilities

private fun focusTarget(target: Window): Component =
  KeyboardFocusManager.getCurrentKeyboardFocusManager().focusOwner?.takeIf { SwingUtilities.isDescendingFrom(it, target) } ?: target

fun LxKeyEvent.fromLx(clientId: ClientId, target: Window): AWTEvent {
  val id = when (type) { LxKeyEventType.Pressed -> KeyEvent.KEY_PRESSED; LxKeyEventType.Released -> KeyEvent.KEY_RELEASED; LxKeyEventType.Typed -> KeyEvent.KEY_TYPED }
  return KeyEvent(focusTarget(target), id, time, modifiers, if (id == KeyEvent.KEY_TYPED) KeyEvent.VK_UNDEFINED else keyCode, keyChar)
}

/** [screen]: the event's point is on the screen rather than in the window. [refEvent]: a drag goes to the component its press went to. */
fun LxMouseEventBase.fromLx(clientId: ClientId, target: Window, screen: Boolean, refEvent: MouseEvent?): AWTEvent {
  val x = if (screen) x - target.x else x
  val y = if (screen) y - target.y else y
  val component = refEvent?.component ?: SwingUtilities.getDeepestComponentAt(target, x, y) ?: target
  val p = SwingUtilities.convertPoint(target, x, y, component)
  val e = this as LxMouseEvent
  val id = when (e.type) {
    LxMouseEventType.Pressed -> MouseEvent.MOUSE_PRESSED; LxMouseEventType.Released -> MouseEvent.MOUSE_RELEASED
    LxMouseEventType.Clicked -> MouseEvent.MOUSE_CLICKED; LxMouseEventType.Moved -> MouseEvent.MOUSE_MOVED
    LxMouseEventType.Dragged -> MouseEvent.MOUSE_DRAGGED; LxMouseEventType.Entered -> MouseEvent.MOUSE_ENTERED
    LxMouseEventType.Exited -> MouseEvent.MOUSE_EXITED; LxMouseEventType.Wheel -> MouseEvent.MOUSE_WHEEL
  }
  return MouseEvent(component, id, time, modifiers, p.x, p.y, e.clickCount, e.button == MouseEvent.BUTTON3, e.button)
}

fun LxInputMethodEvent.fromLx(clientId: ClientId, target: Window): AWTEvent =
  InputMethodEvent(focusTarget(target), InputMethodEvent.INPUT_METHOD_TEXT_CHANGED, AttributedString(text).iterator, committedCount, null, null)

/** [resolve] finds the window that the event names as the opposite one. */
fun LxWindowEvent.fromLx(clientId: ClientId, target: Window, resolve: (LxWindowRef?) -> Window?): AWTEvent {
  val id = when (type) {
    LxWindowEventType.GainedFocus -> WindowEvent.WINDOW_GAINED_FOCUS; LxWindowEventType.LostFocus -> WindowEvent.WINDOW_LOST_FOCUS
    LxWindowEventType.Activated -> WindowEvent.WINDOW_ACTIVATED; LxWindowEventType.Deactivated -> WindowEvent.WINDOW_DEACTIVATED
    LxWindowEventType.Closing -> WindowEvent.WINDOW_CLOSING
  }
  return WindowEvent(target, id, resolve(opposite))
}

/** Sets the field [name] declared on the object's class or a superclass. */
fun setField(target: Any?, name: String, value: Any?) {
  var type: Class<*>? = target!!.javaClass
  while (type != null) {
    val field = type.declaredFields.firstOrNull { it.name == name }
    if (field != null) { field.isAccessible = true; field.set(target, value); return }
    type = type.superclass
  }
  throw NoSuchFieldException(name)
}
