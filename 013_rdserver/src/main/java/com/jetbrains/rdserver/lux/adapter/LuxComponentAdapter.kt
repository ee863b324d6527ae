/*
 * Connects an AWT Window on the host to a remote LxPanel model so that the window can be shown and
 * driven from a client. Position, size, visibility, input events, graphics configuration and
 * repaint requests arrive through subscriptions on the model and are applied to the window. Window
 * position, size, visibility, cursor and local components are written back to the model. Painting
 * only works after bindTo attaches a graphics adapter from a LuxHostConnection, for a lifetime
 * that ends on unbind, on connection end or on dispose. Most setters run inside a Boolean re-entry
 * guard so that a change does not loop back from the model into the window.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.rdserver.lux.adapter

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.wm.IdeFocusManager
import com.intellij.platform.impl.toolkit.IdeGraphicsEnvironment
import com.intellij.platform.impl.toolkit.IdeKeyboardFocusManagerPeer
import com.intellij.platform.impl.toolkit.IdeMouseInfoPeer
import com.intellij.util.ui.ImageUtil
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.ide.model.LxLocalComponentId
import com.jetbrains.rd.ide.model.LxMouseEvent
import com.jetbrains.rd.ide.model.LxMouseEventType
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.platform.codeWithMe.lux.fromLxInt
import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import com.jetbrains.rd.ui.bindable.views.listControl.utils.pathToRoot
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.intersect
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.rdserver.lux.awt.graphics.LuxGraphicsConfiguration
import com.jetbrains.rdserver.lux.local.LuxBackendLocalBindingManager
import com.jetbrains.rdserver.lux.services.LuxHostConnection
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.lux.util.UnattendedHostEventHelper
import com.jetbrains.rdserver.lux.util.fromModel

import java.awt.Color
import java.awt.Component
import java.awt.Container
import java.awt.Cursor
import java.awt.Dimension
import java.awt.Font
import java.awt.FontMetrics
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.Image
import java.awt.KeyboardFocusManager
import java.awt.Point
import java.awt.Window
import java.awt.event.ComponentEvent
import java.awt.event.FocusEvent
import java.awt.event.MouseEvent
import java.awt.image.BufferedImage
import java.awt.image.ColorModel
import java.util.function.Consumer

import javax.swing.RootPaneContainer

import kotlin.reflect.KMutableProperty0

import sun.awt.AWTAccessor

/**
 * Abstract base for a window adapter; subclasses may override runWithKeyEventCatching, receiveSize
 * and sendSizeToClientIfNeeded, and the constructor needs the panel model and the window it
 * mirrors.
 */
@Suppress("UseJBColor")
abstract class LuxComponentAdapter protected constructor(outerLifetime: Lifetime, protected val model: LxPanel, val window: Window) {
  protected val logger: Logger = Logger.getInstance(LuxComponentAdapter::class.java)
  /**
   * Its category is a table string followed by the class name, so it can be switched on apart from
   * logger; its trace calls log a bare Throwable to record the call stack.
   */
  protected val paranoidLogger: Logger = Logger.getInstance(decryptString(-1765643970 - 59929, 1765775040 - 42759, 7879499251923L.toInt()) + LuxComponentAdapter::class.java.name)

  /**
   * True between notifyLayoutStarts and notifyLayoutFinish; while it is set, repaint does nothing
   * and runOrQueueAfterLayout defers its work.
   */
  private var isInLayout = false
  /**
   * Actions deferred during layout, run in insertion order and then cleared by notifyLayoutFinish.
   */
  private val afterLayoutActions = ArrayList<() -> Unit>()

  @JvmField
  internal var reenterLock = false

  /**
   * Child of the outer lifetime; ending it ends the host registration, the model subscriptions,
   * focus tracking and any binding.
   */
  val lifetime = outerLifetime.createNested()
  /**
   * Lifetime of the current binding, assigned by bindTo, terminated by unbind and reset to null
   * when that binding ends.
   */
  private var bindingLifetime: LifetimeDefinition? = null
  val disposable = lifetime.createNestedDisposable()
  /**
   * Id under which LuxHostService holds this adapter for as long as lifetime lasts; toString shows
   * it.
   */
  val luxId = LuxHostService.getInstance().register(lifetime, this)

  /**
   * Non-null only while bound, and isBound is derived from it; drawing members fall back to a
   * no-op, null or a 1x1 image when it is null.
   */
  private var graphicsAdapter: LuxGraphicsAdapter? = null

  /**
   * The last converted press, kept so that a later Dragged event can be converted against the
   * press that started the drag.
   */
  private var lastMousePressedEvent: MouseEvent? = null

  init {
    if (logger.isTraceEnabled) {
      logger.trace(decryptString(-1765643970 - 59927, 1765775040 - 42362, 7879499251923L.toInt()) + this)
    }
    // Logs the creation stack when the separate trace category is on.
    if (paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }

    // Termination coming from the outer lifetime still runs dispose, so focus is restored however
    // the adapter ends.
    lifetime.onTermination(::dispose)
    // Client-side position changes are converted to an AWT Point and applied to the window.
    model.position.advise(lifetime) {
      val key = 65702329207568L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(-2080474110 - 18228, 2080474110 + 15993, key) + it
                     + decryptString(-2080474110 - 18192, 2080474110 + 15224, key) + model.location)
      }
      receivePosition(it.fromLxInt())
    }
    // The client's size is passed on as width and height, where receiveSize drops non-positive and
    // unchanged values.
    model.size.advise(lifetime) {
      val key = 42193081774541L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(-676976550 + 42423, -676976550 + 27362, key) + it
                     + decryptString(-676976550 + 42453, 676976550 - 37371, key) + model.location)
      }
      receiveSize(it.width, it.height)
    }
    // Input events from the client are dispatched into the window by receiveEvent.
    model.events.advise(lifetime) {
      val key = 10466099468529L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(-735826980 + 15184, -735826980 - 11150, key) + it
                     + decryptString(-735826980 + 15159, 735826980 + 6259, key) + model.location)
      }
      receiveEvent(it)
    }
    // The client's visibility flag is applied to the window under the re-entry guard in
    // receiveVisibilityChange.
    model.visible.advise(lifetime) {
      val key = 127442124940096L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(1855295850 + 51992, -1855295850 - 49150, key) + it
                     + decryptString(1855295850 + 52024, -1855295850 - 38768, key) + model.location)
      }
      receiveVisibilityChange(it)
    }
    // The converted configuration is applied only when it is a LuxGraphicsConfiguration and the
    // adapter is bound.
    model.graphicsConfiguration.advise(lifetime) { m -> setGraphicsConfiguration(m.fromModel()) }
    // A repaint request from the client redraws the window into the graphics adapter, subject to
    // the checks in repaint.
    model.requestRepaint.set {
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(25689720 + 51635, -25689720 - 47883, 39724178257896L.toInt()))
      }
      repaint()
    }

    // Starts focus tracking in this window, tied to lifetime, so the tracking is removed on
    // dispose.
    trackInputLocation()
  }

  /**
   * Falls back to the window itself when it is not a RootPaneContainer, so size checks and updates
   * also work on plain windows.
   */
  protected val contentPane: Container
    get() = (window as? RootPaneContainer)?.contentPane ?: window

  /**
   * Null while unbound, which is why receiveEvent drops events that arrive before bindTo.
   */
  fun getSession(): ClientAppSession? = graphicsAdapter?.connection?.session

  val isBound get() = graphicsAdapter != null

  /**
   * The guard stops a visibility change from re-entering this path while it runs; the window is
   * only repainted when bound, because painting needs the graphics adapter.
   */
  private fun receiveVisibilityChange(v: Boolean) {
    (LuxComponentAdapterReceiveVisibilityChangeClosure(this) as KMutableProperty0<Boolean>).onlyOnce {
      window.isVisible = v
      if (v && isBound) {
        window.repaint()
      }
    }
  }

  /**
   * The base version runs the action and returns false, so receiveEvent stops right after
   * dispatching; an override that returns true makes key events also fire on
   * model.unprocessedKeyEvents.
   */
  protected open fun runWithKeyEventCatching(action: () -> Unit): Boolean {
    action()
    return false
  }

  /**
   * Events that arrive with no session are logged as errors and dropped, because dispatching needs
   * the session's client id.
   */
  private fun receiveEvent(event: LxEvent) {
    val key = 33525488310846L.toInt()
    val session = getSession() ?: run{
      logger.error(decryptString(-1026409170 - 5994, -1026409170 - 3566, key) + event
                   + decryptString(-1026409170 - 5993, 1026409170 - 12285, key) + this)
      return
    }

    val fromDrag = runWithKeyEventCatching {
      // Only Dragged mouse events receive the remembered press; every other event is converted
      // without it.
      val isDragged = event is LxMouseEvent && event.type == LxMouseEventType.Dragged
      ClientId.withClientId(session.clientId) {
        // Dispatch runs under the session's client id, so the handlers it triggers see that client
        // as current.
        UnattendedHostEventHelper.convertAndDispatchLxEvent(session, event, window, if (isDragged) lastMousePressedEvent else null)
      }.let { convertedEvent ->
        if (convertedEvent?.id == MouseEvent.MOUSE_PRESSED) {
          lastMousePressedEvent = convertedEvent as MouseEvent
        }
      }
    }

    // With the base runWithKeyEventCatching this always returns here.
    if (!fromDrag)
      return

    // Key events are handed back to the model so the client can handle what the host did not.
    if (event is LxKeyEvent) {
      model.unprocessedKeyEvents.fire(event)
    }
  }

  /**
   * The update is skipped only when the window is showing and already at p; a hidden window is
   * still moved, but it gets no COMPONENT_MOVED event and no repaint.
   */
  private fun receivePosition(p: Point) {
    if (window.isShowing && window.location == p) {
      return
    }
    (LuxComponentAdapterReceivePositionClosure(this) as KMutableProperty0<Boolean>).onlyOnce {
      window.setLocation(p)

      if (window.isShowing) {
        // The move event is posted to the IDE queue while the window is shown so that listeners
        // hear about the client-driven move.
        IdeEventQueue.getInstance().dispatchEvent(ComponentEvent(window, ComponentEvent.COMPONENT_MOVED))
        window.repaint()
      }
    }
  }

  /**
   * A size such as 0x300 or -1x600 is ignored, as is 800x600 when the content pane already has
   * that size; otherwise the content pane and the window both get the new preferred size, the
   * window is resized, then validated and repainted.
   */
  protected open fun receiveSize(width: Int, height: Int) {
    val size = Dimension(width, height)
    if (width <= 0 || height <= 0 || contentPane.size == size)
      return

    (LuxComponentAdapterReceiveSizeClosure(this) as KMutableProperty0<Boolean>).onlyOnce {
      contentPane.preferredSize = size
      window.preferredSize = size
      window.size = size

      window.validate()
      window.repaint()
    }
  }

  /**
   * Does nothing while the window is hidden; otherwise it writes the window location to
   * model.position inside the guard, so the model's position listener cannot re-enter this path.
   */
  fun sendPositionToClientIfNeeded() {
    val key = 5294470171415L.toInt()
    (LuxComponentAdapterSendPositionToClientIfNeededClosure(this) as KMutableProperty0<Boolean>).onlyOnce {
      // This return leaves the whole method, and the finally block in onlyOnce still lowers the
      // flag.
      if (window.isShowing.not()) return
      val point = window.location.toLx()
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(-1224455940 - 21518, 1224455940 + 34282, key) + model.position.valueOrNull
                     + decryptString(-1224455940 - 21523, -1224455940 - 42989, key) + point
                     + decryptString(-1224455940 - 21524, -1224455940 - 19846, key) + model.location)
      }
      if (paranoidLogger.isTraceEnabled) {
        paranoidLogger.trace(Throwable())
      }
      model.position.set(point)
    }
  }

  /**
   * Compares the last size from the client (model.size) with initialSize, or the content pane's
   * size when that is null, and sends the new value as model.preferredSize, not as model.size.
   */
  open fun sendSizeToClientIfNeeded(initialSize: Dimension?) {
    val key = 13935860185966L.toInt()
    (LuxComponentAdapterSendSizeToClientIfNeededClosure(this) as KMutableProperty0<Boolean>).onlyOnce {
      val sizeBeforeRevalidate = model.size.valueOrNull
      val sizeAfterRevalidate = (initialSize ?: contentPane.size)

      // Example: model.size 800x600 and content 800x640 differ, so the window is revalidated if
      // showing and 800x640 is sent; if model.size has no value yet, the null widths never match,
      // so the size is always sent.
      if (sizeBeforeRevalidate?.width != sizeAfterRevalidate.width
        || sizeBeforeRevalidate?.height != sizeAfterRevalidate.height
      ) {
        if (window.isShowing) {
          window.revalidate()
        }
      }
      else {
        return
      }

      if (logger.isTraceEnabled) {
        logger.trace(decryptString(-1308733950 + 13968, -1308733950 + 41156, key) + model.preferredSize.valueOrNull
                     + decryptString(-1308733950 + 13969, -1308733950 + 33202, key) + sizeAfterRevalidate.toLx()
                     + decryptString(-1308733950 + 13962, 1308733950 - 41718, key) + model.location)
      }
      if (paranoidLogger.isTraceEnabled) {
        paranoidLogger.trace(Throwable())
      }

      model.preferredSize.set(sizeAfterRevalidate.toLx())
    }
  }

  /**
   * Binding twice only logs a warning; the first binding stays until unbind or until either
   * lifetime ends.
   */
  fun bindTo(connection: LuxHostConnection) {
    val key = 120241675356650L.toInt()
    if (logger.isTraceEnabled) {
      logger.trace(decryptString(-229110360 + 43106, 229110360 - 32938, key) + this
                   + decryptString(-229110360 + 43107, -229110360 + 37927, key) + connection)
    }
    if (paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }

    if (isBound) {
      logger.warn(decryptString(-229110360 + 43108, 229110360 - 46574, key))
      return
    }

    // Position and size are pushed before the adapter exists, so the client has the window
    // geometry first; the window's full size is passed as initialSize in place of the content
    // pane's size.
    if (window.isShowing) {
      sendPositionToClientIfNeeded()

      sendSizeToClientIfNeeded(window.size)
    }

    // The intersection ends when this adapter's lifetime or the connection's lifetime ends, and
    // unbind can end it sooner through bindingLifetime.
    val definition = LifetimeDefinition(lifetime.intersect(connection.lifetime))
    // The first block runs only if the definition is still alive; the second runs when it
    // terminates, disposing the adapter and clearing both fields so that isBound turns false.
    definition.bracketIfAlive({
      graphicsAdapter = connection.bindAdapter(definition, this, model)
      LuxBackendLocalBindingManager.bindLocalComponentsIfNeeded(definition, this)
    }, {
      graphicsAdapter?.dispose()
      graphicsAdapter = null
      bindingLifetime = null
    })
    bindingLifetime = definition

    // Runs after graphicsAdapter is set, because setGraphicsConfiguration does nothing while it is
    // null.
    guessInitialGraphicsConfiguration()
    repaint()
  }

  /**
   * Ending the binding lifetime runs the cleanup block registered in bindTo; calling this while
   * unbound only logs a warning.
   */
  fun unbind() {
    val key = 19164510141914L.toInt()
    if (logger.isTraceEnabled) {
      logger.trace(decryptString(366078510 - 10225, -366078510 + 4405, key) + this)
    }
    if (!isBound) {
      logger.warn(decryptString(366078510 - 10224, 366078510 - 3481, key))
      return
    }

    bindingLifetime?.terminate()
  }

  /**
   * The back buffer while bound, otherwise a new 1x1 image on each access.
   */
  val imageProxy: Image
    get() = graphicsAdapter?.backBuffer ?: createMockBuffer()

  fun getGraphicsConfiguration() = window.graphicsConfiguration

  val colorModel: ColorModel
    get() = window.graphicsConfiguration.colorModel

  /**
   * Each access creates a new Graphics2D, taken from the adapter or from a throwaway 1x1 image.
   */
  val graphics: Graphics2D
    get() {
      return graphicsAdapter?.createGraphics() ?: createMockBuffer().createGraphics()
    }

  /**
   * Null while unbound.
   */
  fun getFontMetrics(font: Font): FontMetrics? {
    return graphicsAdapter?.getFontMetrics(font)
  }

  /**
   * This and the next two setters do nothing while unbound.
   */
  fun setForeground(c: Color) {
    graphicsAdapter?.setColor(c) ?: return
  }

  fun setBackground(c: Color) {
    graphicsAdapter?.setBackground(c) ?: return
  }

  fun setFont(f: Font) {
    graphicsAdapter?.setFont(f) ?: return
  }

  /**
   * Terminating the lifetime ends the binding, the subscriptions and focus tracking before focus
   * is moved away from this window.
   */
  fun dispose() {
    if (logger.isTraceEnabled) {
      logger.trace(decryptString(645781890 + 49115, -645781890 - 52329, 51084986869429L.toInt()) + this)
    }
    lifetime.terminate()
    restoreFocus()
  }

  /**
   * When the window, or any component whose path to the root contains it, holds focus, default
   * focus is requested elsewhere so that focus does not stay in a dead window.
   */
  private fun restoreFocus() {
    val focusManager = IdeFocusManager.getGlobalInstance()
    if (window.isFocusOwner) {
      focusManager.requestDefaultFocus(false)
    }
    else {
      val focusOwner = focusManager.focusOwner
      val isDescendant = focusOwner?.pathToRoot()?.any { it == window } ?: false
      if (isDescendant) {
        focusManager.requestDefaultFocus(false)
      }
    }
  }

  /**
   * Takes the window bounds, moves them to getLocationOnScreen (the window location), and lets the
   * IDE graphics environment pick a configuration for that rectangle.
   */
  private fun guessInitialGraphicsConfiguration() {
    val bounds = window.bounds
    bounds.location = getLocationOnScreen()
    val env = IdeGraphicsEnvironment.getInstance()
    setGraphicsConfiguration(env.findGraphicsConfigurationFor(bounds))
  }

  /**
   * Returns early when unbound, for null, for a configuration that is not a
   * LuxGraphicsConfiguration, or for one the window already uses.
   */
  fun setGraphicsConfiguration(gc: GraphicsConfiguration?): Boolean {
    if (graphicsAdapter == null || gc == null) {
      return false
    }

    if (gc !is LuxGraphicsConfiguration || gc == window.graphicsConfiguration) {
      return false
    }

    val key = 135603259933789L.toInt()
    if (logger.isTraceEnabled) {
      logger.trace(decryptString(-1742444580 - 27689, 1742444580 + 46596, key) + this
                   + decryptString(-1742444580 - 27690, -1742444580 - 36218, key) + gc)
    }
    if (paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }

    // AWTAccessor sets the window's configuration directly, and the adapter gets the same one, so
    // both draw with matching settings.
    AWTAccessor.getComponentAccessor().setGraphicsConfiguration(window, gc)
    graphicsAdapter?.setGraphicsConfiguration(gc)

    // A visible window is repainted by AWT, and the repaint below also redraws it into the
    // graphics adapter.
    if (window.isVisible) {
      window.repaint()
    }
    repaint()

    return false
  }

  /**
   * Showing an unbound adapter first asks the host service to bind it if possible.
   */
  fun setVisible(v: Boolean) {
    if (v && !isBound) {
      LuxHostService.getInstance().bindIfPossible(this)
    }

    // Acts when either the window or the model disagrees with v: with the window visible, the
    // model false and v true, the window keeps its state, the model is set to true, and the window
    // is repainted.
    if (v != window.isVisible || v != model.visible.valueOrDefault(false)) {
      val key = 117384424360938L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(-1326821610 + 42224, -1326821610 + 27876, key) + model.visible.valueOrNull
                     + decryptString(-1326821610 + 42241, -1326821610 + 28698, key) + v
                     + decryptString(-1326821610 + 42226, 1326821610 - 12638, key) + model.location)
      }
      if (paranoidLogger.isTraceEnabled) {
        paranoidLogger.trace(Throwable())
      }
      window.isVisible = v

      (LuxComponentAdapterSetVisibleClosure3(this) as KMutableProperty0<Boolean>).onlyOnce {
        // The guard keeps the model's visibility write from re-entering this path while it runs.
        model.visible.set(v)
      }

      if (v) {
        repaint()
      }
    }
  }

  /**
   * Returns true at once when the child already has focus; otherwise delivery goes through the IDE
   * focus peer, with this window as the heavyweight parent.
   */
  fun requestFocus(lightweightChild: Component, temporary: Boolean, focusedWindowChangeAllowed: Boolean, time: Long, cause: FocusEvent.Cause): Boolean {
    val kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager()
    val currentFocus = kfm.focusOwner

    if (currentFocus == lightweightChild) {
      return true
    }

    return IdeKeyboardFocusManagerPeer.deliverFocus(currentFocus, lightweightChild, window, temporary,
                                                    focusedWindowChangeAllowed, time, cause)
  }

  fun flush() {
    graphicsAdapter?.flush() ?: return
  }

  /**
   * Skipped during layout and while unbound; it paints the whole window into a new adapter
   * graphics and then flushes it to the connection.
   */
  fun repaint() {
    if (isInLayout) return
    if (!isBound) return

    paint(graphicsAdapter?.createGraphics())
    graphicsAdapter?.flush() ?: return
  }

  fun updateCursor() {
    // Uses the cursor of the component under the mouse, or the default cursor when there is none,
    // and sends it to the client.
    val cursor = IdeMouseInfoPeer.getComponentUnderCursor()?.cursor ?: Cursor.getDefaultCursor()
    model.cursor.set(cursor.toLx())
  }

  fun paint(g: Graphics?) {
    window.paint(g)
  }

  fun print(g: Graphics?) {
    window.print(g)
  }

  /**
   * The same value as window.location.
   */
  fun getLocationOnScreen() = window.location

  /**
   * Reports the current window size.
   */
  fun getMinimumSize() = window.size

  fun notifyLayoutStarts() {
    isInLayout = true
  }

  /**
   * The flag is lowered before the queued actions run, so an action that calls
   * runOrQueueAfterLayout runs at once instead of adding to the list while it is being iterated.
   */
  fun notifyLayoutFinish() {
    isInLayout = false
    for (action in afterLayoutActions) {
      action()
    }
    afterLayoutActions.clear()
    // After layout the window is repainted only when it is visible.
    if (!window.isVisible) return

    window.repaint()
  }

  /**
   * Runs now outside layout, otherwise after the next notifyLayoutFinish.
   */
  fun runOrQueueAfterLayout(runnable: () -> Unit) {
    if (!isInLayout) {
      runnable()
    }
    else {
      afterLayoutActions.add(runnable)
    }
  }

  companion object {
    /**
     * Shared by every adapter, so local component ids increase across all instances.
     */
    private var localComponentCounter = 0

    /**
     * Table of 51 encoded strings filled by unpackStrings; decryptedStrings caches each entry at
     * the same index after its first decode.
     */
    private val encryptedStrings = arrayOfNulls<String>(51)
    private val decryptedStrings = arrayOfNulls<String>(51)

    // The string table is stored encoded and unpacked when the class is loaded
    init {
      val count = unpackStrings("", 13, 105, 0)
      // The second call starts filling at the index where the first stopped.
      unpackStrings("", 15, 57, count)
    }

    // Splits length-prefixed segments and unmasks each one into the string table
    private fun unpackStrings(data: String, firstLength: Int, key: Int, start: Int): Int {
      var count = start
      var pos = -1
      var length = firstLength
      while (true) {
        pos++
        val chars = data.substring(pos, pos + length).toCharArray()
        var index = 0
        do {
          // The mask repeats every 7 characters and is combined with the segment key before the
          // XOR.
          val mask = when (index % 7) {
            0 -> 116
            1 -> 32
            2 -> 96
            3 -> 65
            4 -> 84
            5 -> 14
            else -> 113
          }
          chars[index] = (chars[index].code xor (key xor mask)).toChar()
          index++
        } while (index < chars.size)
        encryptedStrings[count++] = String(chars).intern()
        pos += length
        // After each segment, the character that follows it gives the length of the next one;
        // unpacking stops at the end of the data.
        if (pos >= data.length) return count
        length = data[pos].code
      }
    }

    // Decodes a table entry on first use and caches the result
    private fun decryptString(indexKey: Int, charKey: Int, key: Int): String {
      // The table index comes from the first argument, the key and a constant, kept to 16 bits; it
      // has to land in 0..50.
      val index = (indexKey xor key xor 0x7ff2) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The seed is picked from a fixed substitution table keyed by the low byte of the first
        // encoded character.
        val seed = when (chars[0].code and 0xff) {
          0 -> 107
          1 -> 169
          2 -> 72
          3 -> 243
          4 -> 84
          5 -> 86
          6 -> 30
          7 -> 150
          8 -> 40
          9 -> 147
          10 -> 100
          11 -> 225
          12 -> 249
          13 -> 57
          14 -> 242
          15 -> 170
          16 -> 188
          17 -> 5
          18 -> 81
          19 -> 200
          20 -> 59
          21 -> 77
          22 -> 251
          23 -> 111
          24 -> 184
          25 -> 246
          26 -> 29
          27 -> 55
          28 -> 149
          29 -> 194
          30 -> 224
          31 -> 186
          32 -> 125
          33 -> 254
          34 -> 165
          35 -> 250
          36 -> 195
          37 -> 177
          38 -> 95
          39 -> 168
          40 -> 37
          41 -> 7
          42 -> 162
          43 -> 16
          44 -> 113
          45 -> 180
          46 -> 33
          47 -> 101
          48 -> 231
          49 -> 198
          50 -> 4
          51 -> 119
          52 -> 215
          53 -> 191
          54 -> 172
          55 -> 64
          56 -> 154
          57 -> 143
          58 -> 42
          59 -> 43
          60 -> 193
          61 -> 238
          62 -> 197
          63 -> 190
          64 -> 181
          65 -> 62
          66 -> 3
          67 -> 103
          68 -> 233
          69 -> 223
          70 -> 102
          71 -> 139
          72 -> 153
          73 -> 80
          74 -> 114
          75 -> 145
          76 -> 151
          77 -> 205
          78 -> 60
          79 -> 141
          80 -> 115
          81 -> 206
          82 -> 50
          83 -> 69
          84 -> 124
          85 -> 38
          86 -> 175
          87 -> 163
          88 -> 61
          89 -> 185
          90 -> 127
          91 -> 99
          92 -> 82
          93 -> 83
          94 -> 133
          95 -> 78
          96 -> 138
          97 -> 244
          98 -> 21
          99 -> 128
          100 -> 240
          101 -> 22
          102 -> 142
          103 -> 236
          104 -> 9
          105 -> 152
          106 -> 15
          107 -> 75
          108 -> 173
          109 -> 187
          110 -> 112
          111 -> 26
          112 -> 68
          113 -> 49
          114 -> 87
          115 -> 109
          116 -> 209
          117 -> 228
          118 -> 25
          119 -> 27
          120 -> 210
          121 -> 90
          122 -> 255
          123 -> 121
          124 -> 245
          125 -> 201
          126 -> 8
          127 -> 157
          128 -> 31
          129 -> 10
          130 -> 183
          131 -> 51
          132 -> 79
          133 -> 85
          134 -> 212
          135 -> 93
          136 -> 89
          137 -> 239
          138 -> 213
          139 -> 116
          140 -> 252
          141 -> 54
          142 -> 216
          143 -> 196
          144 -> 20
          145 -> 221
          146 -> 23
          147 -> 48
          148 -> 28
          149 -> 171
          150 -> 218
          151 -> 36
          152 -> 0
          153 -> 17
          154 -> 140
          155 -> 12
          156 -> 179
          157 -> 159
          158 -> 32
          159 -> 41
          160 -> 192
          161 -> 126
          162 -> 204
          163 -> 136
          164 -> 58
          165 -> 226
          166 -> 161
          167 -> 234
          168 -> 232
          169 -> 241
          170 -> 74
          171 -> 88
          172 -> 174
          173 -> 92
          174 -> 94
          175 -> 211
          176 -> 47
          177 -> 52
          178 -> 11
          179 -> 6
          180 -> 217
          181 -> 70
          182 -> 118
          183 -> 14
          184 -> 214
          185 -> 73
          186 -> 158
          187 -> 13
          188 -> 144
          189 -> 178
          190 -> 110
          191 -> 135
          192 -> 134
          193 -> 155
          194 -> 156
          195 -> 122
          196 -> 222
          197 -> 167
          198 -> 164
          199 -> 65
          200 -> 67
          201 -> 106
          202 -> 105
          203 -> 120
          204 -> 230
          205 -> 160
          206 -> 199
          207 -> 46
          208 -> 247
          209 -> 182
          210 -> 18
          211 -> 202
          212 -> 166
          213 -> 108
          214 -> 35
          215 -> 39
          216 -> 71
          217 -> 66
          218 -> 56
          219 -> 91
          220 -> 235
          221 -> 34
          222 -> 237
          223 -> 137
          224 -> 123
          225 -> 63
          226 -> 203
          227 -> 96
          228 -> 208
          229 -> 76
          230 -> 24
          231 -> 227
          232 -> 19
          233 -> 2
          234 -> 219
          235 -> 104
          236 -> 248
          237 -> 44
          238 -> 176
          239 -> 117
          240 -> 98
          241 -> 53
          242 -> 130
          243 -> 1
          244 -> 207
          245 -> 45
          246 -> 97
          247 -> 253
          248 -> 189
          249 -> 229
          250 -> 148
          251 -> 131
          252 -> 132
          253 -> 129
          254 -> 220
          else -> 146
        }
        // Even and odd positions use separate running keys, taken from the low and high bytes of
        // charKey xor key, minus the seed and wrapped into 0..255.
        val mixed = charKey xor key
        var evenKey = (mixed and 0xff) - seed
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - seed
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // After each character the key is rotated right by 3 within a byte and mixed with the
            // decoded character, so each character depends on the ones before it at the same
            // parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }

  /**
   * Each call takes the next shared counter value as the id; the model entry lasts for the given
   * lifetime, and addUnique governs a reused id.
   */
  fun addLocalComponent(lifetime: Lifetime, localComponentModel: LxLocalComponent): LxLocalComponentId {
    val componentId = LxLocalComponentId(localComponentCounter++)
    model.localComponents.addUnique(lifetime, componentId, localComponentModel)
    if (logger.isTraceEnabled) {
      val key = 103461384967446L.toInt()
      logger.trace(decryptString(-82180890 - 55846, -82180890 - 49165, key) + localComponentModel::class.java.name
                   + decryptString(-82180890 - 55845, -82180890 - 65201, key) + componentId
                   + decryptString(-82180890 - 55789, -82180890 - 63933, key) + this)
    }
    return componentId
  }

  private fun trackInputLocation() {
    trackFocusedComponentInWindow(window, lifetime, LuxComponentAdapterTrackInputLocationClosure(this))
  }

  /**
   * Adds a property listener on the focus manager current at call time and removes it from that
   * same manager when the lifetime ends; the listener then receives null.
   */
  private fun trackFocusedComponentInWindow(window: Window, lifetime: Lifetime, listener: Consumer<Component?>) {
    val currentKeyboardFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager()
    val kfmListener = LuxComponentAdapterTrackFocusedComponentInWindowKfmListenerClosure(currentKeyboardFocusManager, window, listener)
    lifetime.bracketIfAlive({
      currentKeyboardFocusManager.addPropertyChangeListener(kfmListener)
    }, {
      currentKeyboardFocusManager.removePropertyChangeListener(kfmListener)
      listener.accept(null)
    })
  }

  /**
   * Zero while unbound.
   */
  fun drawOperationsCollected(): Int {
    return graphicsAdapter?.drawOperationsCollected() ?: return 0
  }

  /**
   * Null while unbound, otherwise the adapter's clear result.
   */
  fun clearDrawOperations(): Unit? = graphicsAdapter?.clear()

  /**
   * A 1x1 RGB image in the window's configuration, used when there is no back buffer or adapter
   * graphics.
   */
  private fun createMockBuffer(): BufferedImage {
    return ImageUtil.createImage(getGraphicsConfiguration(), 1, 1, BufferedImage.TYPE_INT_RGB)
  }

  override fun toString(): String {
    val key = 11618393653457L.toInt()
    // Picks the bound or unbound label, then adds luxId and the window's class name.
    val state = if (isBound) decryptString(507109830 + 40254, -507109830 - 34733, key)
    else decryptString(507109830 + 40261, 507109830 + 31846, key)
    return javaClass.simpleName + "" + state + decryptString(507109830 + 40260, -507109830 - 18118, key) + luxId +
           decryptString(507109830 + 40259, 507109830 + 21128, key) + window.javaClass.simpleName + ""
  }
}

// Runs the action unless the flag is already raised, keeping it raised while the action runs
private inline fun KMutableProperty0<Boolean>.onlyOnce(action: () -> Unit) {
  if (get()) return
  set(true)
  // The finally block lowers the flag even when the action throws or returns from the enclosing
  // method, as sendPositionToClientIfNeeded does.
  try {
    action()
  }
  finally {
    set(false)
  }
}
