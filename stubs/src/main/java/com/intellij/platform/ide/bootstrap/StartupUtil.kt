// Stand-in for the host IDE's API (not rebuilt): completes with whether this start of the IDE is its first (the stand-in host
// has no start history, so each start is the first).
package com.intellij.platform.ide.bootstrap

import kotlinx.coroutines.CompletableDeferred

object StartupUtil {
  @JvmField val isInitialStart: CompletableDeferred<Boolean> = CompletableDeferred<Boolean>().also { it.complete(true) }
}
