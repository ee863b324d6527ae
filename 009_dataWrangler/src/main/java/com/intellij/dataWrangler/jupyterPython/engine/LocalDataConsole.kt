/*
 * Opens the wrangler on local data files by loading them with pandas in a new Python console. The
 * file extension picks a pandas reader template, and the file name becomes a Python variable.
 * openInDataWranglerPyConsole runs the load, opens a data view editor on the variable and starts
 * the wrangler with no steps.
 */
@file:JvmName("LocalDataConsoleKt")
package com.intellij.dataWrangler.jupyterPython.engine

import com.intellij.dataWrangler.impl.view.DWMainPanel
import com.intellij.dataWrangler.jupyterPython.actions.openDataWranglerFromFile
import com.intellij.dataWrangler.jupyterPython.engine.console.DataWranglerLocalFile
import com.intellij.openapi.application.EDT
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.OpenFileDescriptor
import com.intellij.openapi.project.Project
import com.intellij.python.scientific.powerfuldataviewer.editor.DataViewFileEditor
import com.intellij.python.scientific.powerfuldataviewer.editor.DataViewVirtualFile
import com.jetbrains.python.console.PydevConsoleCommunication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each template has one %s, which is filled with the quoted path; tsv reuses read_csv with a tab
 * separator written as the Python escape \t.
 */
private val READERS = mapOf("csv" to "read_csv(%s)", "tsv" to "read_csv(%s, sep='\\t')", "json" to "read_json(%s)",
                            "xlsx" to "read_excel(%s)", "parquet" to "read_parquet(%s)")

/**
 * The check ignores case, so CSV and csv both pass.
 */
fun isSupportedDWFileExtension(extension: String): Boolean = extension.lowercase() in READERS

/** A Python identifier made of a name (other characters become "_"). */
internal fun pyIdentifier(name: String): String = name.replace(Regex("\\W"), "_").let { if (it.firstOrNull()?.isDigit() != false) "_$it" else it }

/** Opens the wrangler on a data frame loaded in a new Python console by [loadCode] into [variable]. */
internal suspend fun openInDataWranglerPyConsole(project: Project, variable: String, loadCode: String): DWMainPanel? {
  val console = PydevConsoleCommunication(project, null)
  // pandas is imported as pd before the load code, and the reader templates and the database
  // loader rely on that name.
  console.execCode("import pandas as pd\n$loadCode\n")
  // The data view file carries the variable and the console, so the viewer reads the loaded frame
  // from that console.
  val file = DataViewVirtualFile(null, null, variable, console, null)
  val editor = withContext(Dispatchers.EDT) {
    // The editor is opened on the EDT; if no DataViewFileEditor opens, null is returned and the
    // wrangler is not opened.
    FileEditorManager.getInstance(project).openEditor(OpenFileDescriptor(project, file), true).firstOrNull { it is DataViewFileEditor } as? DataViewFileEditor
  } ?: return null
  return openDataWranglerFromFile(editor = editor, file = file, steps = emptyList())
}

/** Loads a local data file with pandas in a Python console and opens the wrangler on it. */
suspend fun openLocalFileInDataWranglerPyConsole(localFile: DataWranglerLocalFile, project: Project): DWMainPanel? {
  // An unsupported or missing extension returns null before any console starts.
  val reader = READERS[localFile.file.extension?.lowercase()] ?: return null
  // Non-word characters become _, and a leading digit gets a _ prefix: my-data.csv gives my_data,
  // and 9lives.csv gives _9lives.
  val variable = pyIdentifier(localFile.file.nameWithoutExtension)
  // The path becomes a JSON string literal that Python reads as the same string, so backslashes in
  // the path survive.
  val path = com.intellij.jupyter.core.jackson.writeValueAsString(localFile.file.path)
  return openInDataWranglerPyConsole(project, variable, "$variable = pd.${reader.format(path)}")
}
