// Stand-in for the host IDE's API (not rebuilt): playback commands written as suspend functions; execute runs doExecute on a coroutine and completes when it ends.
package com.intellij.openapi.ui.playback.commands

import com.intellij.openapi.ui.playback.PlaybackCommand
import com.intellij.openapi.ui.playback.PlaybackContext
import kotlinx.coroutines.runBlocking
import java.util.concurrent.CompletableFuture

abstract class PlaybackCommandCoroutineAdapter(val text: String, val line: Int) : PlaybackCommand {
  protected abstract suspend fun doExecute(context: PlaybackContext)

  override fun execute(context: PlaybackContext): CompletableFuture<*> =
    CompletableFuture.runAsync { runBlocking { doExecute(context) } }
}
