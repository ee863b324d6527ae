// Stand-in for the host IDE's data-science tables plug-in (not rebuilt): runs a table command in the session that holds the table.
package com.intellij.scientific.tables.api

import com.intellij.scientific.tables.api.command.TableCommand
import com.intellij.scientific.tables.api.commandCodeProviders.TableCommandCodeProvider

interface DSTableCommandExecutor {
  val dataAccessorClass: Class<*>

  suspend fun executeCommand(command: TableCommand, commandCodeProvider: TableCommandCodeProvider): Result<String>

  suspend fun addSessionListener(listener: DSSessionListener)

  suspend fun removeSessionListener(listener: DSSessionListener)

  suspend fun restoreOutputWithoutStaticTableData()
}
