/*
 * Turns each table command into a Python script that runs against the named table variable.
 * getCommandCode dispatches on the command's type, and each branch picks or builds a snippet of
 * calls. It then hands that snippet, with the helper definitions, to a Utils template that first
 * evaluates the variable into initCommandResult. The helper definitions are read once per
 * instance, from the file chosen by pydevdId, and reused by every command.
 */
package com.intellij.scientific.py.tables.commandCodeProviders

import com.intellij.scientific.py.tables.api.PyDevdID
import com.intellij.scientific.py.tables.commandCodeProviders.Utils.commandTemplate
import com.intellij.scientific.py.tables.commandCodeProviders.Utils.formatPythonCommands
import com.intellij.scientific.py.tables.inspections.api.Inspection
import com.intellij.scientific.tables.api.command.DescribeTableCommand
import com.intellij.scientific.tables.api.command.ImageCommand
import com.intellij.scientific.tables.api.command.InfoTableCommand
import com.intellij.scientific.tables.api.command.InspectionsTableCommand
import com.intellij.scientific.tables.api.command.SliceTableCommand
import com.intellij.scientific.tables.api.command.TableCommand
import com.intellij.scientific.tables.api.command.VisualizationDataTableCommand
import com.intellij.scientific.tables.api.commandCodeProviders.TableCommandCodeProvider

internal class PythonTableCommandCodeProvider(val pydevdId: PyDevdID) : TableCommandCodeProvider {
  /**
   * Full source text of the helper file, pasted into every generated script so the functions the
   * snippets call are defined there.
   */
  private val functionDefinitions = Utils.getTableFunctionsDefinitions(pydevdId)

  /**
   * Seven print lines: type, shape, head and column types, with the literal '__pydev_val__'
   * printed between each pair so the results can be told apart in the combined output.
   */
  private val infoCommands: String = formatPythonCommands(
    "get_type(initCommandResult)",
    "'__pydev_val__'",
    "get_shape(initCommandResult)",
    "'__pydev_val__'",
    "get_head(initCommandResult)",
    "'__pydev_val__'",
    "get_column_types(initCommandResult)",
  )

  private val describeCommands = formatPythonCommands("get_column_descriptions(initCommandResult)")

  private val visualizationCommands = formatPythonCommands(
    "get_value_occurrences_count(initCommandResult)",
    "'__pydev_val__'",
  )

  override fun getCommandCode(tableCommand: TableCommand): String {
    // The when has no else branch, so every TableCommand subtype must be listed here; an
    // ImageCommand has no Python code in this provider and throws UnsupportedOperationException.
    val command = when (tableCommand) {
      is InfoTableCommand -> getInfoCommandCode(tableCommand)
      is SliceTableCommand -> getSliceCommandCode(tableCommand)
      is DescribeTableCommand -> getDescribeCommandCode(tableCommand)
      is VisualizationDataTableCommand -> getVisualizationDataCommandCode(tableCommand)
      is InspectionsTableCommand -> getInspectionCommandCode(tableCommand)
      is ImageCommand -> throw UnsupportedOperationException()
    }

    return command
  }

  private fun getInfoCommandCode(infoCommand: InfoTableCommand): String {
    return commandTemplate(infoCommand.tableVariable, functionDefinitions, infoCommands)
  }

  private fun getSliceCommandCode(sliceCommand: SliceTableCommand): String {
    val command = buildSliceCommand(sliceCommand)
    return commandTemplate(sliceCommand.tableVariable, functionDefinitions, command)
  }

  private fun buildSliceCommand(tableCommand: SliceTableCommand): String {
    // The command's own flag picks CSV or HTML; for startRow 0, endRow 50 and CSV this gives
    // display_data_csv(initCommandResult, 0, 50), a bare call that is not wrapped in print.
    val sliceFunction = if (tableCommand.useCsvSerialization) "display_data_csv" else "display_data_html"
    return "$sliceFunction(initCommandResult, ${tableCommand.startRow}, ${tableCommand.endRow})"
  }

  private fun getDescribeCommandCode(command: DescribeTableCommand): String {
    return commandTemplate(command.tableVariable, functionDefinitions, describeCommands)
  }

  private fun getVisualizationDataCommandCode(command: VisualizationDataTableCommand): String {
    return commandTemplate(command.tableVariable, functionDefinitions, visualizationCommands)
  }

  private fun getInspectionCommandCode(inspectionCommand: InspectionsTableCommand): String {
    // The inspection name is mapped to an Inspection, and its pythonFunctionName is called on the
    // evaluated table inside a print line.
    val inspectionType = Inspection.fromInspectionNameInString(inspectionCommand.inspectionName)
    val inspectionCommandToExecute = formatPythonCommands(
      "${inspectionType.pythonFunctionName}(initCommandResult)"
    )
    return buildInspectionCommandCodeWithDefinitions(inspectionCommand, inspectionCommandToExecute)
  }

  /**
   * Inspections, unlike the other commands here, go through the template that also receives the
   * command's timeout.
   */
  private fun buildInspectionCommandCodeWithDefinitions(inspectionCommand: InspectionsTableCommand, commandToExecute: String): String {
    return Utils.createCommandTemplateWithPythonTimeout(inspectionCommand.tableVariable, inspectionCommand.timeout, functionDefinitions, commandToExecute)
  }
}
