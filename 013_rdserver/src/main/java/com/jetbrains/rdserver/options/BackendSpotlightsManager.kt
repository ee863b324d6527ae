/*
 * Keeps the installed top components of settings pages together with their pages. Whenever the
 * client's search text changes, it walks every installed component tree and gives the labels and
 * buttons whose text contains the search text an orange line border. Before a border is replaced,
 * it is saved in a weak map, and it is put back when the text stops matching or the component's
 * lifetime ends.
 */
package com.jetbrains.rdserver.options

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import java.awt.Color
import java.awt.Component
import java.awt.Container
import javax.swing.AbstractButton
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.border.Border
import javax.swing.border.LineBorder
import java.util.WeakHashMap

/** Marks the labels and buttons of settings pages that match what the client searches for in its settings dialog. */
class BackendSpotlightsManager(
  private val project: Project?,
  private val groups: List<ConfigurableGroup>,
  private val session: RemoteSettingsSession,
  private val lifetime: Lifetime,
  private val scope: CoroutineScope,
) {
  /**
   * Insertion-ordered, so components are repainted in the order they were installed.
   */
  private val installed = LinkedHashMap<JComponent, Configurable>()
  /**
   * A saved value may be null for a component that had no border, so only containsKey, never get,
   * tells whether one was saved. Weak keys let an entry go once nothing else holds its component.
   */
  private val originalBorders = WeakHashMap<JComponent, Border?>()

  init {
    // Repaints every installed tree on each change of the search text, until the manager's
    // lifetime ends.
    session.searchText.advise(lifetime) { text -> installed.keys.forEach { spotlight(it, text) } }
  }

  fun installSpotlightPainter(component: JComponent, configurable: Configurable, lifetime: Lifetime) {
    installed[component] = configurable
    spotlight(component, session.searchText.value)
    // Passing an empty text makes nothing match, so every saved border in the tree is restored.
    lifetime.onTermination { installed.remove(component); spotlight(component, "") }
  }

  private fun spotlight(component: Component, text: String) {
    // Only labels and buttons have text to match; for any other component this is null.
    val label = (component as? JLabel)?.text ?: (component as? AbstractButton)?.text
    if (label != null && component is JComponent) {
      // Case-insensitive substring match: "font" matches "Editor Font Size". Blank text matches
      // nothing.
      if (text.isNotBlank() && label.contains(text, ignoreCase = true)) {
        // Saved only the first time, so a later match does not overwrite the original border with
        // the orange one.
        if (!originalBorders.containsKey(component)) originalBorders[component] = component.border
        component.border = LineBorder(Color.ORANGE, 1)
      }
      else if (originalBorders.containsKey(component)) {
        // Removing the entry lets a later match save the border afresh.
        component.border = originalBorders.remove(component)
      }
    }
    // Children are visited whether or not the component itself matched.
    if (component is Container) component.components.forEach { spotlight(it, text) }
  }
}
