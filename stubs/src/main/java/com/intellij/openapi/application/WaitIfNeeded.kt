// Stand-in for the host IDE's API (not rebuilt): runs code on the Swing thread and waits.
@file:JvmName("WaitIfNeededKt")
package com.intellij.openapi.application

import javax.swing.SwingUtilities

/**
 * modalityState is ignored here, unlike the IDE.
 */
fun <T> invokeAndWaitIfNeeded(modalityState: ModalityState? = null, runnable: () -> T): T {
  if (SwingUtilities.isEventDispatchThread()) return runnable()
  var result: Result<T>? = null
  SwingUtilities.invokeAndWait { result = runCatching(runnable) }
  return result!!.getOrThrow()
}
