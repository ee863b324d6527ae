/*
 * Builds a single web-structure action that copies endpoint URL paths to the clipboard. The title
 * is fixed when the action is built, from the original contexts. The click handler instead works
 * on the contexts it receives at click time: it collects their distinct paths, sorts them
 * naturally, and then either copies at once or lets the user pick a path from a popup. Every copy
 * goes through copyToClipboardWithHint, which writes the text and then shows a hint at the click
 * position.
 */
package com.intellij.python.endpoints.webStructure

import com.intellij.icons.AllIcons
import com.intellij.openapi.ide.CopyPasteManager
import com.intellij.openapi.ui.naturalSorted
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.python.endpoints.toStringWithLeadingSlash
import com.intellij.python.endpoints.ModuleWebApplication
import com.intellij.python.endpoints.commonPathMasked
import com.intellij.python.endpoints.uniquePathHttpMethods
import com.intellij.python.endpoints.PyEndpointsBundle.message
import com.intellij.python.endpoints.UrlPathsMethods
import com.intellij.python.endpoints.WebStructureAction
import com.intellij.python.endpoints.WebStructureActionFactory
import com.intellij.python.endpoints.WebStructureUsagesCollector
import com.intellij.ui.SimpleColoredText
import com.intellij.ui.SimpleTextAttributes
import com.intellij.ui.awt.RelativePoint
import org.jetbrains.annotations.Nls
import java.awt.event.MouseEvent
import kotlin.sequences.Sequence

internal class CopyToClipboardActionFactory : WebStructureActionFactory {
  override fun createActions(originalWebApplicationContexts: Map<ModuleWebApplication, UrlPathsMethods>): Sequence<WebStructureAction> {
    // The handler ignores the clicked element; only the mouse event and the click-time contexts
    // affect the result.
    val navigationHandler = WebStructureNavigationHandler { event, _, urlPathsMethods ->
        val urlPaths = urlPathsMethods.uniquePathHttpMethods().keys
        val sortedPaths = urlPaths.naturalSorted()

        when (sortedPaths.size) {
          // With zero or one path there is nothing to choose, so the whole sorted list goes
          // through commonPathMasked, the same helper the title uses; with three paths the popup
          // below opens instead.
          0, 1 -> copyToClipboardWithHint(sortedPaths.commonPathMasked(), event)
          else -> {
            // Each popup entry copies its own path as rendered by toStringWithLeadingSlash, not
            // the masked common form used in the single-path case.
            val step = UrlPathListPopupStep(AllIcons.Actions.Copy, sortedPaths) { copyToClipboardWithHint(it.toStringWithLeadingSlash(), event) }
            JBPopupFactory.getInstance().createListPopup(step).show(RelativePoint(event))
          }
        }

      }
    val action = WebStructureAction(
      icon = COPY_TO_CLIPBOARD_ACTION_ICON,
      title = buildTitle(originalWebApplicationContexts),
      accessibleName = message("web.structure.line.marker.copy.to.clipboard.accessible.name"),
      navigationHandler = navigationHandler,
      logToFUS = { origin, event -> WebStructureUsagesCollector.logCopyToClipboard(origin, event) }
    )
    return sequenceOf(action)
  }

  /**
   * The title reflects the contexts known when the action is created, so it can differ from what a
   * later click copies.
   */
  private fun buildTitle(originalWebApplicationContexts: Map<ModuleWebApplication, UrlPathsMethods>): @Nls(capitalization = Nls.Capitalization.Sentence) String {
    val pathMasked = originalWebApplicationContexts.commonPathMasked()
    return message("web.structure.line.marker.copy.to.clipboard", pathMasked)
  }

  private fun copyToClipboardWithHint(url: String, event: MouseEvent) {
    CopyPasteManager.copyTextToClipboard(url)
    showEventHint(SimpleColoredText(message("web.structure.copy.path.to.clipboard"), SimpleTextAttributes.REGULAR_ATTRIBUTES), COPY_TO_CLIPBOARD_ACTION_ICON, event)
  }
}
