/*
 * Shows a modal dialog where the user edits a custom operation's metadata and arguments, then
 * returns an edited copy. showEditorDialog turns the FunctionInfo into UiState, a tree of
 * TextFieldState holders, and passes that same object to the composables. After OK, the typed text
 * is read back into a new FunctionInfo. The first argument bypasses the editor and is put back in
 * front of the result.
 */
package com.intellij.dataWrangler.jupyterPython.ds.actions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.intellij.dataWrangler.jupyterPython.DataWranglerJupyterPyBundle
import com.intellij.dataWrangler.jupyterPython.operations.custom.JupyterCustomCommandInfo
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogBuilder
import com.intellij.openapi.ui.DialogWrapper
import org.jetbrains.jewel.bridge.JewelComposePanel
import org.jetbrains.jewel.ui.component.Text
import org.jetbrains.jewel.ui.component.TextField

object CustomOperationEditor {

  /**
   * Each TextFieldState is updated in place as the user types, so this one instance holds every
   * edit and is read directly once the dialog closes.
   */
  private data class UiState(
    val operation: OpUiState = OpUiState(),
    val args: List<ArgUiState> = mutableListOf(),
  )

  private data class OpUiState(
    val functionName: TextFieldState = TextFieldState(),
    val name: TextFieldState = TextFieldState(),
    val description: TextFieldState = TextFieldState(),
    val label: TextFieldState = TextFieldState(),
    val details: TextFieldState = TextFieldState(),
  )

  /**
   * One row of the arguments grid. Its four fields match the four column labels in
   * OperationArguments.
   */
  private data class ArgUiState(
    val argumentName: TextFieldState = TextFieldState(),
    val name: TextFieldState = TextFieldState(),
    val type: TextFieldState = TextFieldState(),
    val defValue: TextFieldState = TextFieldState(),
  )

  @Composable
  private fun CustomOperationEditor(state: UiState) {
    Column(Modifier.padding(10.dp), Arrangement.spacedBy(10.dp)) {
      OperationOptions(state.operation)
      OperationArguments(state.args)
    }
  }

  @Composable
  private fun OperationArguments(args: List<ArgUiState>) {
    Text(DataWranglerJupyterPyBundle.message("label.arguments"))
    // Cells are emitted in row order: four header labels, then four text fields per argument, so
    // every row has the same width.
    TableLayout(4, Modifier.tableBorder(1.dp).interCellSpacing(1.dp)) {
      ColumnLabel(DataWranglerJupyterPyBundle.message("label.argument.name"))
      ColumnLabel(DataWranglerJupyterPyBundle.message("label.display.name"))
      ColumnLabel(DataWranglerJupyterPyBundle.message("label.type"))
      ColumnLabel(DataWranglerJupyterPyBundle.message("label.default.value"))


      // The number of rows is fixed by the list passed in, and nothing here adds or removes
      // arguments.
      args.forEach { ArgumentOptions(it) }
    }
  }

  @Composable
  private fun ColumnLabel(text: String) {
    Text(text, Modifier.padding(10.dp), fontWeight = FontWeight.Bold)
  }

  @Composable
  private fun ArgumentOptions(arg: ArgUiState) {
    TextField(arg.argumentName)
    TextField(arg.name)
    TextField(arg.type)
    TextField(arg.defValue)
  }

  @Composable
  private fun OperationOptions(operation: OpUiState) {
    TableLayout(2, Modifier.interCellSpacing(10.dp).columnWeights(1.0, 1.1)) {
      Text(DataWranglerJupyterPyBundle.message("label.function.name"))
      TextField(operation.functionName)

      Text(DataWranglerJupyterPyBundle.message("label.operation.name"))
      TextField(operation.name)

      Text(DataWranglerJupyterPyBundle.message("label.description"))
      TextField(operation.description)

      Text(DataWranglerJupyterPyBundle.message("label.label"))
      // Details reuses the same summary-format hint as its placeholder.
      TextField(operation.label, placeholder = ::SummaryFormatDescription)

      Text(DataWranglerJupyterPyBundle.message("label.details"))
      TextField(operation.details, placeholder = ::SummaryFormatDescription)
    }
  }

  @Composable
  internal fun SummaryFormatDescription() {
    Text(DataWranglerJupyterPyBundle.message("label.summary.hint"))
  }

  /**
   * Nullable info fields become empty text, so a null displayName, label or details is edited as
   * an empty field.
   */
  private fun asUiState(info: JupyterCustomCommandInfo.FunctionInfo): UiState {
    return UiState(
      operation = OpUiState(
        functionName = TextFieldState(info.id),
        name = TextFieldState(info.displayName ?: ""),
        description = TextFieldState(info.description),
        label = TextFieldState(info.label ?: ""),
        details = TextFieldState(info.details ?: ""),
      ),
      args = info.args.mapTo(mutableListOf()) { asUiState(it) }
    )
  }

  private fun asUiState(info: JupyterCustomCommandInfo.ArgInfo): ArgUiState {
    return ArgUiState(
      argumentName = TextFieldState(info.id),
      name = TextFieldState(info.displayName ?: ""),
      type = TextFieldState(info.type ?: ""),
      defValue = TextFieldState(info.def ?: ""),
    )
  }

  /**
   * Each field is copied back as its current text, so a value that was null on input comes back as
   * an empty string, not null.
   */
  private fun asInfo(state: UiState): JupyterCustomCommandInfo.FunctionInfo {
    return JupyterCustomCommandInfo.FunctionInfo(
      id = state.operation.functionName.text.toString(),
      displayName = state.operation.name.text.toString(),
      description = state.operation.description.text.toString(),
      label = state.operation.label.text.toString(),
      details = state.operation.details.text.toString(),
      args = state.args.map(::asInfo)
    )
  }

  private fun asInfo(arg: ArgUiState): JupyterCustomCommandInfo.ArgInfo {
    return JupyterCustomCommandInfo.ArgInfo(
      id = arg.argumentName.text.toString(),
      displayName = arg.name.text.toString(),
      type = arg.type.text.toString(),
      def = arg.defValue.text.toString()
    )
  }

  fun showEditorDialog(project: Project, info: JupyterCustomCommandInfo.FunctionInfo): JupyterCustomCommandInfo.FunctionInfo? {
    // the first argument is kept out of the editor and put back in front afterwards
    val preservedFirstArg = info.args.firstOrNull()
    // Example: args [df, col, n] puts only [col, n] in the editor, and an empty list is passed on
    // unchanged. subList is a view of info.args, not a copy.
    val modifiedInfo = if (preservedFirstArg == null) info else info.copy(
      args = info.args.subList(1, info.args.size)
    )

    val uiState = asUiState(modifiedInfo)

    val exitCode = DialogBuilder(project)
      .centerPanel(JewelComposePanel { CustomOperationEditor(uiState) })
      .show()
    // Any exit other than OK returns null, and the edited text is discarded.
    if (exitCode != DialogWrapper.OK_EXIT_CODE) {
      return null
    }
    val res = asInfo(uiState)
    if (preservedFirstArg == null) return res
    // Reattach the untouched first argument, so [df] plus the edited [col, n] gives [df, col, n].
    return res.copy(
      args = listOf(preservedFirstArg) + res.args
    )
  }
}
