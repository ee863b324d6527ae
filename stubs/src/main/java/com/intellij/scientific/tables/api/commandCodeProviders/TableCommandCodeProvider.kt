// Stand-in for the host IDE's data-science tables plug-in (not rebuilt): turns a table command into code for the session.
package com.intellij.scientific.tables.api.commandCodeProviders

import com.intellij.scientific.tables.api.command.TableCommand

interface TableCommandCodeProvider {
  fun getCommandCode(tableCommand: TableCommand): String
}
