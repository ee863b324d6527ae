/*
 * Keeps a client tool window's tabs and mirrors each change into listener events and one panel.
 * The change callback diffs the contents against the last seen list, sends added and removed
 * events, and then shows only the selected tab's component.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.Disposable
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerEvent
import com.intellij.ui.content.ContentManagerListener
import com.intellij.util.ui.ComponentWithEmptyText
import com.intellij.util.ui.StatusText
import java.awt.BorderLayout
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JPanel

/** The tabs of a client's tool window on the host; its component shows the selected tab. */
class BackendContentManager(private val toolWindow: BackendToolWindow) : ContentManager(), Disposable {
  /**
   * Copy-on-write lets a listener be added while events are being sent.
   */
  private val listeners = CopyOnWriteArrayList<ContentManagerListener>()
  private var known = emptyList<com.intellij.ui.content.Content>()

  /** The panel of the selected tab, with the text shown when there is none. */
  class TabPanel : JPanel(BorderLayout()), ComponentWithEmptyText {
    override val emptyText = StatusText()
  }

  private val panel = TabPanel()
  override fun getComponent(): TabPanel = panel

  init {
    onChange {
      // Example: known [A, B] and now [B, C] give contentAdded(C) and contentRemoved(A), and B
      // gets no event.
      val now = contents.toList()
      (now - known.toSet()).forEach { c -> listeners.forEach { it.contentAdded(ContentManagerEvent(c)) } }
      (known - now.toSet()).forEach { c -> listeners.forEach { it.contentRemoved(ContentManagerEvent(c)) } }
      known = now
      panel.removeAll()
      selectedContent?.let { panel.add(it.component, BorderLayout.CENTER) }
      panel.revalidate()
    }
  }

  fun addContentManagerListener(listener: ContentManagerListener) { listeners.add(listener) }

  /**
   * Clearing the listeners first means the removals below send them no events.
   */
  override fun dispose() { listeners.clear(); removeAllContents(true) }
}
