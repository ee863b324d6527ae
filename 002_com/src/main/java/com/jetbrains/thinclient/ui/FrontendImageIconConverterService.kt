/*
 * Repaints every open window on the UI thread, switching there from the calling coroutine.
 */
package com.jetbrains.thinclient.ui

import com.intellij.openapi.application.EDT
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.awt.Window

/** Turns the host's image icons into client icons; once converted, the windows are repainted with them. */
class FrontendImageIconConverterService {
  suspend fun repaintEverything() = withContext(Dispatchers.EDT) {
    Window.getWindows().forEach { it.repaint() }
  }
}
