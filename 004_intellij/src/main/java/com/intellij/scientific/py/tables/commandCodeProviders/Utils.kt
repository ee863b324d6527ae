/*
 * Assembles the Python scripts sent for table commands: it loads a helper file of table functions,
 * turns expressions into print lines, and wraps both into one script. The script defines a
 * throwaway function that evaluates the table variable into initCommandResult and runs the helpers
 * and commands inside it. It prints any exception with a fixed prefix and then deletes the
 * function.
 */
package com.intellij.scientific.py.tables.commandCodeProviders

import com.intellij.openapi.util.text.StringUtil
import com.intellij.python.community.helpersLocator.PythonHelpersLocator
import com.intellij.scientific.py.tables.api.PyDevdID
import java.nio.file.Path
import kotlin.io.path.readText

object Utils {
  private const val PYDEVD_TABLE_DIRECTORY: String = "pydev/_pydevd_bundle/tables"
  private const val PYDEVD_COMMAND_PREFIX: String = "# pydev_util_command"
  private const val PYDEVD_FUNCTION_NAME: String = "_jb_get_info_command"
  /**
   * Matches the start of the line the generated script prints on an exception; print adds a space
   * after its first argument, so the output begins with exactly this text.
   */
  const val PYDEV_TABLE_EXCEPTION_PREFIX: String = "$PYDEVD_FUNCTION_NAME got exception: "

  fun getTableFunctionsDefinitions(pydevdId: PyDevdID): String {
    // For a PyDevdID whose fileName is xyz this resolves
    // pydev/_pydevd_bundle/tables/pydevd_xyz.py, and the whole file is read as text on every call.
    val tableFileName = "$PYDEVD_TABLE_DIRECTORY/pydevd_${pydevdId.fileName}.py"
    val tablePath: Path = PythonHelpersLocator.findPathInHelpers(tableFileName)

    return tablePath.readText()
  }

  fun formatPythonCommands(vararg commands: String): String {
    // Each expression becomes its own print line, so ("a", "b") gives print(a) and print(b) joined
    // by a newline; no arguments give an empty string.
    return commands.joinToString("\n") { "print(${it})" }
  }

  fun createCommandTemplateWithPythonTimeout(tableVariable: String, timeout: Long?, functionsDefinitions : String, commandToExecute: String): String {
    val functionsDefinitionsAndCommandToExecute = buildString {
      appendLine(functionsDefinitions)
      appendLine(commandToExecute)
    }

    // Escaping quotes and backslashes lets the expression sit inside the double-quoted Python
    // literal passed to compile; a double quote in the variable text gains a backslash.
    val escapedTableVariable = StringUtil.escapeStringCharacters(tableVariable)
    // Four spaces on every line make the helper definitions and commands part of the function
    // body, so they are defined locally on each call.
    val commandsWithIndentation = functionsDefinitionsAndCommandToExecute.prependIndent("    ")

    // The helper function is removed again after the call, whether or not it failed.

    return """
$PYDEVD_COMMAND_PREFIX

def $PYDEVD_FUNCTION_NAME():
    initCommandResult = eval(compile("$escapedTableVariable", '<input>', 'eval'), globals(), None)
$commandsWithIndentation

try:
    $PYDEVD_FUNCTION_NAME()
except (RuntimeError, Exception) as e:
    print('$PYDEVD_FUNCTION_NAME got exception: ', e)
finally:
    del $PYDEVD_FUNCTION_NAME
"""
  }

  fun commandTemplate(tableVariable: String, functionsDefinitions : String, commandToExecute: String): String {
    val functionsDefinitionsAndCommandToExecute = buildString {
      appendLine(functionsDefinitions)
      appendLine(commandToExecute)
    }

    val escapedTableVariable = StringUtil.escapeStringCharacters(tableVariable)
    val commandsWithIndentation = functionsDefinitionsAndCommandToExecute.prependIndent("    ")

    // The helper function is removed again after the call, whether or not it failed.

    return """
$PYDEVD_COMMAND_PREFIX

def $PYDEVD_FUNCTION_NAME():
    initCommandResult = eval(compile("$escapedTableVariable", '<input>', 'eval'), globals(), None)
$commandsWithIndentation

try:
    $PYDEVD_FUNCTION_NAME()
except (RuntimeError, Exception) as e:
    print('$PYDEVD_FUNCTION_NAME got exception: ', e)
finally:
    del $PYDEVD_FUNCTION_NAME
"""
  }
}
