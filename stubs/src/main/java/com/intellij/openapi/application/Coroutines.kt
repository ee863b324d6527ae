// Stand-in for the host IDE's API (not rebuilt): coroutine helpers for the Swing thread and read/write actions.
package com.intellij.openapi.application

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/** The Swing event thread, as a coroutine context. */
@Suppress("UnusedReceiverParameter")
val Dispatchers.EDT: CoroutineContext get() = Dispatchers.Main

/** The stand-in keeps no read lock: the action just runs. */
suspend fun <T> readAction(action: () -> T): T = action()

/** The stand-in keeps no write lock: the action just runs. */
suspend fun <T> writeAction(action: () -> T): T = action()

/** Runs the action on the Swing thread. */
suspend fun <T> edtWriteAction(action: () -> T): T = withContext(Dispatchers.EDT) { action() }

/** The stand-in keeps no write-intent lock: the action just runs. */
fun <T> writeIntentReadAction(action: () -> T): T = action()
