/*
 * Holds callbacks used by a streamed window's adapter. There are bound references to its
 * re-entrancy flag, one subclass per method that uses it, all behaving the same. A focus listener
 * reports the window's focused component, and a consumer turns that component into the input
 * location stored in LuxHostService. Together they keep the input location of each streamed window
 * up to date as the focus moves inside it.
 */
package com.jetbrains.rdserver.lux.adapter

import com.jetbrains.rdserver.lux.services.LuxHostService
import java.awt.Component
import java.awt.KeyboardFocusManager
import java.awt.Point
import java.awt.Window
import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener
import java.util.function.Consumer
import javax.swing.SwingUtilities
import javax.swing.text.JTextComponent
import kotlin.jvm.internal.MutablePropertyReference0Impl

/** `adapter::reenterLock`: the flag that keeps an adapter from reacting to the change it is applying itself (one reference per method that takes it). */
internal open class LuxComponentAdapterReenterLockReference(adapter: LuxComponentAdapter) :
  MutablePropertyReference0Impl(adapter, LuxComponentAdapter::class.java, "reenterLock", "getReenterLock()Z", 0) {
  /**
   * Reads the flag through the bound receiver, which is always the adapter passed to the
   * constructor.
   */
  override fun get(): Any = (boundReceiver as LuxComponentAdapter).reenterLock
  /**
   * The value must be a Boolean; anything else fails the cast.
   */
  override fun set(value: Any?) { (boundReceiver as LuxComponentAdapter).reenterLock = value as Boolean }
}

/**
 * The subclasses add nothing, so all six read and write the same flag on their adapter.
 */
internal class LuxComponentAdapterReceiveVisibilityChangeClosure(adapter: LuxComponentAdapter) : LuxComponentAdapterReenterLockReference(adapter)
internal class LuxComponentAdapterReceivePositionClosure(adapter: LuxComponentAdapter) : LuxComponentAdapterReenterLockReference(adapter)
internal class LuxComponentAdapterReceiveSizeClosure(adapter: LuxComponentAdapter) : LuxComponentAdapterReenterLockReference(adapter)
internal class LuxComponentAdapterSendPositionToClientIfNeededClosure(adapter: LuxComponentAdapter) : LuxComponentAdapterReenterLockReference(adapter)
internal class LuxComponentAdapterSendSizeToClientIfNeededClosure(adapter: LuxComponentAdapter) : LuxComponentAdapterReenterLockReference(adapter)
internal class LuxComponentAdapterSetVisibleClosure3(adapter: LuxComponentAdapter) : LuxComponentAdapterReenterLockReference(adapter)

/** Keeps where text input goes in the adapter's window: the caret of the focused text component, else the focused component's corner. */
internal class LuxComponentAdapterTrackInputLocationClosure(private val adapter: LuxComponentAdapter) : Consumer<Component?> {
  override fun accept(component: Component?) {
    val location = component?.let { c ->
      val caret = (c as? JTextComponent)?.let { text -> runCatching { text.modelToView2D(text.caretPosition)?.bounds?.location }.getOrNull() }
      // The point is converted into the adapter window's coordinates. For example, a caret at (5,
      // 3) inside a field placed at (10, 20) in the window gives (15, 23).
      SwingUtilities.convertPoint(c, caret ?: Point(0, 0), adapter.window)
    }
    // A null component gives a null location, which makes the service drop the stored point for
    // this window.
    LuxHostService.getInstance().setInputLocation(adapter.luxId, location)
  }
}

/** Tells [listener] the focus owner whenever the focus moves to a component of [window], and null when it moves elsewhere. */
internal class LuxComponentAdapterTrackFocusedComponentInWindowKfmListenerClosure(
  private val focusManager: KeyboardFocusManager, private val window: Window, private val listener: Consumer<Component?>,
) : PropertyChangeListener {
  override fun propertyChange(event: PropertyChangeEvent) {
    // Every other property change of the focus manager is ignored.
    if (event.propertyName != "focusOwner") return
    // The current focus owner is read back from the manager rather than taken from the event. It
    // is kept only if it is the window itself or lies inside it.
    listener.accept(focusManager.focusOwner?.takeIf { it === window || SwingUtilities.isDescendingFrom(it, window) })
  }
}
