/*
 * Exercises the host side of popups shown to a client. Covers building a chooser, turning popup
 * settings into the model the client receives, and acting on OK or cancel from that model. Also
 * covers mapping popup positions and hearing when the client removes a popup. One guest session
 * over a test protocol serves each test and ends with the lifetime.
 */
package com.jetbrains.rdserver

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.client.ClientType
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.popup.AbstractPopup
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.ide.model.uiautomation.UIAutomationModel
import com.jetbrains.ide.model.uiautomation.UIElementId
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.BeComponentAnchor
import com.jetbrains.rd.ide.model.BePopupPositionComponentContext
import com.jetbrains.rd.ide.model.BePopupPositionScreenPointContext
import com.jetbrains.rd.ide.model.BePopupRelativePoint
import com.jetbrains.rd.ui.bindable.ConverterStorage
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.ui.BeBackendContextProvider
import com.jetbrains.rdserver.ui.popup.BackendBePopupChooserBuilder
import com.jetbrains.rdserver.ui.popup.BackendPopupModelHost
import com.jetbrains.rdserver.ui.popup.adviseRemoveItem
import com.jetbrains.rdserver.ui.popup.settings.BeListPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import java.awt.Dimension
import java.awt.Point
import javax.swing.JList
import javax.swing.JPanel

class PopupTest {
  private val lifetime = LifetimeDefinition()
  /**
   * JUnit makes a new instance per test method by default, so each test gets its own lifetime and
   * session.
   */
  private val session = RemoteAppSessionImpl(ClientId("guest-popup"), ClientType.GUEST, Protocol("popup client", lifetime), lifetime)

  @AfterEach fun end() { lifetime.terminate() }

  /** R10: a chooser built for a client makes the backend popup, whose string table is hidden: its class can't initialise. */
  @Test
  fun `a chooser for a client goes to the backend popup, stopped by its hidden strings`() {
    val builder = BackendBePopupChooserBuilder(session, JList(arrayOf("a", "b")))
    builder.setTitle("Pick")
    val error = assertThrows(LinkageError::class.java) { builder.createPopup() } // class init failed (or failed before)
    // Searches every throwable in the cause chain for a frame whose class starts with
    // BackendBeAbstractPopup, so nested classes match too. The error's text is shown if none does.
    assertTrue(generateSequence<Throwable>(error) { it.cause }.any { e -> e.stackTrace.any { it.className.startsWith("com.jetbrains.rdserver.ui.popup.BackendBeAbstractPopup") } }, error.toString())
  }

  /** The client's answer to a list popup: OK chooses the host list's selection and closes; a refusing cancel callback keeps it open. */
  @Test
  fun `client answers choose the selection or cancel as the callbacks allow`() {
    val list = JList(arrayOf("red", "green"))
    val chosen = mutableListOf<String>()
    // Chosen items are collected here to see which one OK picks.
    val provider = BeListPopupContentProvider(list).apply { setItemChosenCallBack { chosen += it } }
    // The list provider shapes the settings first; the title is set afterwards.
    val settings = BePopupSettings(session).apply(provider::modifySettings).apply { setTitle("Colour") }
    val popup = AbstractPopup(JPanel(), null)
    val model = settings.getBeModel(lifetime, popup, provider)
    assertEquals("Colour", model.title)
    assertEquals(listOf("red", "green"), model.content.children.map { it.text })
    assertTrue(model.focusable)

    list.selectedIndex = 1
    // OK takes the list's current selection, index 1, which is green. It then marks the settings
    // ok and disposes the popup.
    model.result.set(DialogResult.OK)
    assertEquals(listOf("green"), chosen)
    assertTrue(settings.ok && popup.isDisposed)

    val kept = AbstractPopup(JPanel(), null)
    // The cancel callback returns false, so a CANCEL result must leave this popup undisposed.
    val refusing = BePopupSettings(session).apply { setCancelCallback { false } }
    refusing.getBeModel(lifetime, kept, provider).result.set(DialogResult.CANCEL)
    assertFalse(kept.isDisposed)
  }

  /** A point on a component the client shows becomes a place against that component; any other point, a screen point. */
  @Test
  fun `popup points become component anchors or screen points`() {
    val shown = JPanel().apply { setSize(40, 20) }
    val models = UIAutomationModel()
    val popupModel = BePopupSettings(session).getBeModel(lifetime, AbstractPopup(JPanel(), null), BeListPopupContentProvider(JList<String>()))
    // Storing the panel against the popup model gives it the data id that the component case below
    // refers to.
    ConverterStorage.getInstance(session).storeComponent(shown, popupModel, lifetime)
    val id = UIElementId(popupModel.dataId.value.toString())
    // Point (0, 20) lies at the bottom-left of the 40 by 20 panel, which the expected value pairs
    // with TOP_LEFT.
    assertEquals(BePopupPositionComponentContext(BePopupRelativePoint(id, BeComponentAnchor.BOTTOM_LEFT, BeComponentAnchor.TOP_LEFT)),
                 BeBackendContextProvider.getPointContext(session, RelativePoint(shown, Point(0, 20)), Dimension(10, 10)))
    // This panel was never stored, so its point falls back to screen coordinates, here 5 and 7.
    assertEquals(BePopupPositionScreenPointContext(5, 7),
                 BeBackendContextProvider.getPointContext(session, RelativePoint(JPanel(), Point(5, 7)), Dimension(10, 10)))

    // the popup's model sits in the client's model; the host hears when the client removes it
    var removed = 0
    models.activePopups[1] = popupModel
    assertTrue(popupModel.isBound)
    // The handler is advised for key 1 only: removing key 2 must not count, and removing key 1
    // must count once.
    models.activePopups.adviseRemoveItem(lifetime, 1, ModalityState.any()) { removed++ }
    models.activePopups.remove(2)
    models.activePopups.remove(1)
    assertFalse(popupModel.isBound)
    // Running an empty task on the UI thread and waiting for it lets a queued removal handler run
    // before the count is read.
    com.intellij.util.ui.UIUtil.invokeAndWaitIfNeeded(Runnable { })
    assertEquals(1, removed)
    // getInstance hands back one host per session.
    assertSame(BackendPopupModelHost.getInstance(session), BackendPopupModelHost.getInstance(session))
  }
}
