// Stand-in host machinery (not rebuilt): runs table commands as Python code in a console process, as a notebook kernel runs them for
// the tables of cell outputs (the command's code comes from the part's code provider).
package standin

import com.jetbrains.python.console.PydevConsoleCommunication
import com.intellij.scientific.tables.api.DSSessionListener
import com.intellij.scientific.tables.api.DSTableCommandExecutor
import com.intellij.scientific.tables.api.command.TableCommand
import com.intellij.scientific.tables.api.commandCodeProviders.TableCommandCodeProvider

class PythonCodeTableCommandExecutor(val console: PydevConsoleCommunication) : DSTableCommandExecutor {
  override val dataAccessorClass: Class<*> get() = console.javaClass

  override suspend fun executeCommand(command: TableCommand, commandCodeProvider: TableCommandCodeProvider): Result<String> =
    runCatching { console.execCode(commandCodeProvider.getCommandCode(command)) }

  override suspend fun addSessionListener(listener: DSSessionListener) {}

  override suspend fun removeSessionListener(listener: DSSessionListener) {}

  override suspend fun restoreOutputWithoutStaticTableData() {}
}
