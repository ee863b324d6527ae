// Stand-in for the host IDE's API (not rebuilt): progress reporting from coroutines (no progress UI; steps just run).
package com.intellij.platform.util.progress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

interface ProgressReporter {
  suspend fun <T> itemStep(text: String? = null, action: suspend CoroutineScope.() -> T): T
}

private class StepReporter : ProgressReporter {
  override suspend fun <T> itemStep(text: String?, action: suspend CoroutineScope.() -> T): T = coroutineScope(action)
}

suspend fun <T> reportProgress(size: Int = 100, action: suspend (reporter: ProgressReporter) -> T): T = action(StepReporter())

suspend fun <T> indeterminateStep(text: String? = null, action: suspend CoroutineScope.() -> T): T = coroutineScope(action)
