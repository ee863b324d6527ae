// Stand-in for the host IDE's API (not rebuilt): mod-commands (the changes an intention or quick fix asks for) and their executor.
package com.intellij.modcommand

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

/** Where a command is asked for: the project, the file, and the caret offset. */
class ActionContext(val project: Project, val file: VirtualFile?, val offset: Int)

/**
 * Offers no andThen or isEmpty, unlike the platform's ModCommand, so commands here are combined
 * only by building a ModCompositeCommand directly.
 */
sealed interface ModCommand {
  companion object {
    @JvmStatic fun nop(): ModCommand = ModNothing
    @JvmStatic fun error(message: String): ModCommand = ModDisplayMessage(message, ModDisplayMessage.MessageKind.ERROR)
    @JvmStatic fun info(message: String): ModCommand = ModDisplayMessage(message, ModDisplayMessage.MessageKind.INFORMATION)
  }
}
object ModNothing : ModCommand
class ModUpdateFileText(val file: VirtualFile, val oldText: String, val newText: String) : ModCommand
class ModNavigate(val file: VirtualFile, val selectionStart: Int, val selectionEnd: Int, val caret: Int) : ModCommand
class ModHighlight(val file: VirtualFile, val ranges: List<IntRange>) : ModCommand
class ModStartRename(val file: VirtualFile, val offset: Int, val nameSuggestions: List<String>) : ModCommand
class ModStartTemplate(val file: VirtualFile, val offset: Int) : ModCommand
class ModUpdateReferences(val file: VirtualFile, val oldText: String) : ModCommand
class ModCopyToClipboard(val content: String) : ModCommand
class ModDeleteFile(val file: VirtualFile) : ModCommand
class ModCreateFile(val path: String, val text: String) : ModCommand
class ModMoveFile(val file: VirtualFile, val targetPath: String) : ModCommand
class ModDisplayMessage(val messageText: String, val kind: MessageKind) : ModCommand {
  enum class MessageKind { INFORMATION, ERROR }
}
class ModOpenUrl(val url: String) : ModCommand
class ModChooseAction(val title: String, val actions: List<Any>) : ModCommand
class ModEditOptions(val title: String) : ModCommand
class ModShowConflicts(val conflicts: Map<Any, List<String>>) : ModCommand
class ModUpdateSystemOptions(val options: List<Pair<String, Any?>>) : ModCommand
class ModCompositeCommand(private val commands: List<ModCommand>) : ModCommand {
  fun commands(): List<ModCommand> = commands
}

interface ModCommandExecutor {
  fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?)
  fun executeInBatch(context: ActionContext, command: ModCommand): BatchExecutionResult

  /** How a batch execution ended; an error carries its message. */
  interface BatchExecutionResult { fun getMessage(): String? = null }
  enum class Result : BatchExecutionResult { SUCCESS, INTERACTIVE, ABORT, NOTHING }
  class Error(private val message: String) : BatchExecutionResult { override fun getMessage() = message }
}
