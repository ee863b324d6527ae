/*
 * Drives the inspector's closures against a real panel and event synchronizer, covering three
 * things: the text list of one host repaint, the list of sent events, and the selected-component
 * predicate.
 */
package com.jetbrains.thinclient.lux

import com.jetbrains.rd.ide.model.LxDrawOperation
import com.jetbrains.rd.ide.model.LxDrawTextCommand
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.actions.LuxInspectorDialog
import com.jetbrains.thinclient.lux.actions.LuxInspectorDialogCreateTextListClosure1x1x1x1
import com.jetbrains.thinclient.lux.actions.LuxInspectorDialogIsComponentSelectedClosure
import com.jetbrains.thinclient.lux.actions.LuxInspectorDialogRegisterComponentClosure
import com.jetbrains.thinclient.lux.holders.LuxFrontendComponentHolder
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import javax.swing.DefaultListModel

// C10 (Lux inspector): the text a host repaint draws, the events sent, and whether a component is picked.
class LuxInspectorClosuresTest {
  @Test
  fun `text list collects the texts drawn during one forced host repaint`() {
    val panel = LuxFrontendPanel()
    var repaintRequests = 0
    panel.hostRepaintRequested.advise(Lifetime.Eternal) { repaintRequests++ }
    // The closure reaches the panel through its component holder, and the list model it returns
    // fills as draw operations arrive.
    val texts = LuxInspectorDialogCreateTextListClosure1x1x1x1(LuxFrontendComponentHolder(panel))
    // Creating the text list asks the host for exactly one repaint.
    assertEquals(1, repaintRequests)
    panel.applyDrawOperation(LxDrawOperation(LxDrawTextCommand("  Run  ")))
    panel.applyDrawOperation(LxDrawOperation(LxDrawTextCommand("   ")))
    panel.hostRepainted()
    panel.applyDrawOperation(LxDrawOperation(LxDrawTextCommand("after")))
    // Only texts drawn before hostRepainted count: "  Run  " is trimmed to Run, the all-blank text
    // is dropped, and "after" arrives too late.
    assertEquals(listOf("Run"), (0 until texts.size).map { texts.getElementAt(it) })
  }

  @Test
  fun `sent events are listed and the selection predicate follows the pick`() {
    val events = DefaultListModel<LxEvent>()
    val synchronizer = LuxEventSynchronizer()
    synchronizer.addListener(LuxInspectorDialogRegisterComponentClosure(events))
    synchronizer.send(LxEvent("click", 7))
    // The registered closure appends each event that the synchronizer sends.
    assertEquals(1, events.size())

    val dialog = LuxInspectorDialog()
    val predicate = LuxInspectorDialogIsComponentSelectedClosure(dialog)
    val seen = mutableListOf<Boolean>()
    predicate.addListener { seen += it }
    // Selecting a holder makes the predicate true, and clearing it makes it false; seen records
    // each change in order.
    dialog.selectedComponent.set(LuxFrontendComponentHolder(LuxFrontendPanel()))
    dialog.selectedComponent.set(null)
    assertEquals(listOf(true, false), seen)
  }
}
