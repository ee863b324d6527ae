/*
 * Supplies the workspace key, which is the object itself and never null, and builds a client tool
 * window's content only when that window is available.
 */
package com.jetbrains.rdserver.toolWindow

/** The tool windows of clients on the host. */
object BackendToolWindowHost {
  /** The workspace clients' tool windows are kept in: this host (a window outside any workspace would get null). */
  fun flowKeys(): Any? = this
}

/** Makes the content of a client's tool window once it is available. */
internal suspend fun backendToolWindowInit(toolWindow: BackendToolWindow) {
  if (toolWindow.isAvailable) toolWindow.createContentIfNeeded()
}
