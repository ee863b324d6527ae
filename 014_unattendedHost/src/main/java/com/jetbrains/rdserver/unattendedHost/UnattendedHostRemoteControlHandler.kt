/*
 * Runs remote-control requests for an unattended host as coroutines in the given scope, and keeps
 * the look and feel built from the last theme that was set.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.ui.UITheme
import com.intellij.ide.ui.laf.UIThemeLookAndFeelInfoImpl
import com.intellij.openapi.editor.colors.EditorColorsScheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** What the controlling client asks of an unattended host: exit (or restart) after a delay, and take its theme. */
class UnattendedHostRemoteControlHandler(private val scope: CoroutineScope) {
  /**
   * Written only by setHostTheme; it is volatile so that other threads read the last value stored.
   */
  @Volatile var hostLookAndFeel: UIThemeLookAndFeelInfoImpl? = null
    private set

  /**
   * Returns at once; the delay runs inside the launched Job, which the caller can cancel or join.
   */
  fun exitAfter(delayMs: Int): Job = scope.launch { UnattendedHostRemoteControlHandlerCreateControlModelOnProtocolClosure1x1(delayMs).invoke(this) }

  /** Forced exit that restarts the host. */
  fun restartAfter(delayMs: Int): Job = scope.launch { UnattendedHostRemoteControlHandlerCreateControlModelOnProtocolClosure2x1(delayMs).invoke(this) }

  /**
   * Stores the value built from theme and scheme before returning it; scheme may be null.
   */
  fun setHostTheme(theme: UITheme, scheme: EditorColorsScheme?): UIThemeLookAndFeelInfoImpl =
    UnattendedHostRemoteControlHandlerSetHostThemeLafClosure(theme, scheme).also { hostLookAndFeel = it }
}
