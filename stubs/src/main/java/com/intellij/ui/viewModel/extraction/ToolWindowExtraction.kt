// Stand-in for the host IDE's API (not rebuilt): how a tool window is shown to remote clients (mirrored, per client, streamed...).
package com.intellij.ui.viewModel.extraction

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.wm.ToolWindowFactory

enum class ToolWindowExtractorMode(val isUnsupported: Boolean = false) {
  DISABLE, MIRROR, FALLBACK, PER_CLIENT, PROJECTOR_INSTANCING, PROJECTOR_STEALING, UNSUPPORTED(true)
}

/** `<toolWindowExtractor id=… mode=…/>`: the mode of one tool window. */
class ToolWindowExtractorEP {
  @JvmField var id: String = ""
  @JvmField var mode: ToolWindowExtractorMode = ToolWindowExtractorMode.MIRROR
  companion object {
    @JvmField val EP_NAME: ExtensionPointName<ToolWindowExtractorEP> = ExtensionPointName.create("com.intellij.toolWindowExtractor")
  }
}

/** Extracts a tool window's view model for a client. */
interface ViewModelExtractor {
  val mode: ToolWindowExtractorMode
  fun isApplicable(toolWindowId: String, session: ClientProjectSession): Boolean
  companion object {
    @JvmField val EP_NAME: ExtensionPointName<ViewModelExtractor> = ExtensionPointName.create("com.intellij.viewModelExtractor")
  }
}

/** A tool window factory whose content is a view model, shown per client. */
interface ViewModelToolWindowFactory : ToolWindowFactory
