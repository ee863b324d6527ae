/*
 * For a tool window id given as the receiver, finds what handles it: the first view model
 * extractor that applies for a client project session, or the factory registered under that id.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.ui.viewModel.extraction.ViewModelExtractor

/** The view model extractor that takes this tool window for the client, if any. */
internal fun String.findViewModelExtractor(session: ClientProjectSession): ViewModelExtractor? =
  ViewModelExtractor.EP_NAME.findFirstSafe { it.isApplicable(this, session) }

/** The factory registered for the tool window with this id (`<toolWindow id=… factoryClass=…>`), if any. */
internal fun String.findToolWindowFactory(): ToolWindowFactory? {
  val registry = standin.PluginRegistry.get()
  val ext = registry.registered("com.intellij.toolWindow").firstOrNull { it.attr("id") == this } ?: return null
  // Null when no registration matches or the instance is not a ToolWindowFactory.
  return registry.instantiate(ext) as? ToolWindowFactory
}
