// Stand-in for the host IDE's API (not rebuilt): runs code on the Swing thread (at once when already there).
@file:JvmName("ActionsKt")
package com.intellij.openapi.application

import javax.swing.SwingUtilities

/**
 * modalityState is ignored here; the IDE honours it.
 */
fun runInEdt(modalityState: ModalityState? = null, runnable: () -> Unit) {
  if (SwingUtilities.isEventDispatchThread()) runnable() else SwingUtilities.invokeLater(runnable)
}

fun invokeLater(modalityState: ModalityState? = null, runnable: () -> Unit) {
  SwingUtilities.invokeLater(runnable)
}
