/*
 * Keeps the host's current session id and join-link data in two volatile fields that
 * sessionStarted and sessionEnded always set together. It also provides a suspending retry helper
 * whose waits grow after each failure.
 */
package com.intellij.cwm.plugin.join

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import kotlinx.coroutines.delay
import kotlin.math.pow

/** The host's current shared session: its id and the join-link data the lobby gave for it (null while no session runs). */
class BackendJoinLinkManager(private val project: Project) {
  @Volatile
  var currentSessionId: String? = null
    private set

  @Volatile
  var joinLinkData: Any? = null
    private set

  fun sessionStarted(sessionId: String, linkData: Any?) {
    currentSessionId = sessionId
    joinLinkData = linkData
  }

  fun sessionEnded() {
    currentSessionId = null
    joinLinkData = null
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): BackendJoinLinkManager = project.service<BackendJoinLinkManager>()
  }
}

/**
 * Runs [block] up to [maxAttempts] times until it doesn't throw, waiting [initialDelayMs] × [factor]^(n-1) after the n-th failure;
 * the last failure is thrown.
 */
suspend fun <T> withExponentialRetry(factor: Double, maxAttempts: Int, initialDelayMs: Long = 1000, block: suspend () -> T): T {
  var attempt = 1
  while (true) {
    try {
      return block()
    }
    catch (e: kotlinx.coroutines.CancellationException) {
      throw e
    }
    catch (e: Exception) {
      if (attempt >= maxAttempts) throw e
      // With factor 2 and the default 1000 ms, failures 1, 2 and 3 wait 1000, 2000 and 4000 ms. A
      // maxAttempts of 1 or less throws the first failure at once.
      delay((initialDelayMs * factor.pow(attempt - 1)).toLong())
      attempt++
    }
  }
}
