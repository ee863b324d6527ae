// Stand-in for the host IDE's API (not rebuilt): detached computation for coroutines.
package com.intellij.util.io

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

private val detachedScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

/** Runs [action] in a coroutine that is no child of the caller (cancelling the caller only stops its waiting) and awaits it. */
suspend fun <T> computeDetached(action: suspend CoroutineScope.() -> T): T = detachedScope.async(block = action).await()
