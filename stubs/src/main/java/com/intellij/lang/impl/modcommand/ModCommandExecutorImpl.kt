// Stand-in for the host IDE's API (not rebuilt): runs mod-commands. It tells messages and refuses what only the IDE can apply.
package com.intellij.lang.impl.modcommand

import com.intellij.modcommand.*
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Editor

open class ModCommandExecutorImpl : ModCommandExecutor {
  override fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?) {
    executeInBatch(context, command).getMessage()?.let { LOG.warn(it) }
  }

  /**
   * Only messages and composites run here. File edits and every other command come back
   * INTERACTIVE, whereas the IDE's executor applies edits.
   */
  override fun executeInBatch(context: ActionContext, command: ModCommand): ModCommandExecutor.BatchExecutionResult = when (command) {
    is ModNothing -> ModCommandExecutor.Result.NOTHING
    is ModDisplayMessage ->
      if (command.kind == ModDisplayMessage.MessageKind.ERROR) ModCommandExecutor.Error(command.messageText)
      else ModCommandExecutor.Result.SUCCESS.also { LOG.info(command.messageText) }
    is ModCompositeCommand -> command.commands().map { executeInBatch(context, it) }
      .firstOrNull { it != ModCommandExecutor.Result.SUCCESS && it != ModCommandExecutor.Result.NOTHING } ?: ModCommandExecutor.Result.SUCCESS
    else -> ModCommandExecutor.Result.INTERACTIVE
  }

  companion object { private val LOG = Logger.getInstance(ModCommandExecutorImpl::class.java) }
}
