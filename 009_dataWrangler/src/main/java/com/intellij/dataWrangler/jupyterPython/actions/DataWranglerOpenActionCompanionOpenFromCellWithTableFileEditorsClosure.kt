/*
 * Suspend closure that opens a data view file in an editor for the given project and returns the
 * editors the manager opened for it.
 */
package com.intellij.dataWrangler.jupyterPython.actions

import com.intellij.openapi.components.serviceAsync
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.OpenFileDescriptor
import com.intellij.openapi.project.Project
import com.intellij.python.scientific.powerfuldataviewer.editor.DataViewVirtualFile
import kotlinx.coroutines.CoroutineScope

internal class DataWranglerOpenActionCompanionOpenFromCellWithTableFileEditorsClosure(
  private val project: Project,
  private val file: DataViewVirtualFile,
) : suspend (CoroutineScope) -> List<FileEditor> {
  override suspend fun invoke(scope: CoroutineScope): List<FileEditor> {
    // serviceAsync fetches the manager without blocking; true asks the opened editor to take
    // focus.
    return project.serviceAsync<FileEditorManager>().openEditor(
      OpenFileDescriptor(project, file), true
    )
  }
}
